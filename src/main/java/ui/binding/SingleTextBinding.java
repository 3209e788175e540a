/*
 * Binding for a layout of one TextView inside a LinearLayout. It looks up its own views from the
 * root and writes one nullable string to the text view on the next pass.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;
import databinding.LayoutBinding;

public final class SingleTextBinding extends LayoutBinding {
  public long mDirtyFlags;

  @NonNull
  public final TextView mTextView;

  public String mText;

  public SingleTextBinding(@NonNull View root) {
    super(root, 0, null);
    // Holds all bits only briefly, because invalidateAll at the end of the constructor replaces
    // this with 0x2.
    mDirtyFlags = -0x1L;
    // Looks up two views: index 0 is the LinearLayout and index 1 is the TextView.
    final Object[] bindings = mapBindings(root, 2, null, null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.mTextView = (TextView) bindings[1] ;
    this.mTextView.setTag(null);
    setRootTag(root);
    // Runs last, after the view references are set, so the first pass has a text view to write.
    invalidateAll();
  }

  public final TextView getTitle() {
    return mTextView;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2l;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public final void setText(@Nullable String Text) {
    this.mText = Text;
    synchronized(this) {
          mDirtyFlags |= 0x1l;
    }
    notifyChange();
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String text = mText;

    // 0x1L: text changed, 0x2L: full rebind
    if ((dirtyFlags & 0x3L) != 0) {
          TextViewBindingAdapter.setText(this.mTextView, text);
    }
  }
}
