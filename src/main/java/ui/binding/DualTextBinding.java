/*
 * Binds two nullable strings to two TextViews in a deferred way. Each setter stores its string,
 * marks a dirty bit and asks for a rebind, and executeBindings later writes only the views whose
 * bits are set. The dirty bits are accessed under the object's lock, but the strings are plain
 * fields.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import databinding.LayoutBinding;

public final class DualTextBinding extends LayoutBinding {
  public String mFirstText;

  public String mSecondText;

  public long mDirtyFlags;

  @NonNull
    public final TextView mFirstTv;
  @NonNull
    public final TextView mSecondTv;
  public DualTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull TextView firstTv, @NonNull TextView secondTv) {
    super(root, 0, bindingComponent);
    mFirstTv = firstTv;
    mSecondTv = secondTv;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with 0x4, which both masks below include, so the next pass
        // writes both views.
        mDirtyFlags = 0x4l;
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

  public final void setFirstText(@Nullable String FirstText) {
    this.mFirstText = FirstText;
    synchronized(this) {
          mDirtyFlags |= 0x2l;
    }
    notifyChange();
    requestRebind();
  }
  public final void setSecondText(@Nullable String SecondText) {
    this.mSecondText = SecondText;
    synchronized(this) {
          mDirtyFlags |= 0x1l;
    }
    notifyChange();
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Takes a snapshot of the flags and clears them in one locked step. A setter that runs while
      // the views are being written sets its bit again, and that change is handled on the next
      // pass.
      mDirtyFlags = 0;
    }
    String secondText = mSecondText;
    String firstText = mFirstText;

    // 0x2L: first text changed, 0x1L: second text changed, 0x4L: full rebind
    if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.mFirstTv, firstText);
    }
    // For example, after only setFirstText the flags are 0x2, and 0x2 & 0x5 is 0, so the second
    // view is left untouched.
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.mSecondTv, secondText);
    }
  }
}
