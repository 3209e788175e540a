/*
 * Binding for a usage permission prompt with a grant button and a message text. No variables are
 * bound, so a single dirty bit is its only state, and a pass just clears that bit.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;

import screen.time.tracker.digital.health.R;

public final class UsagePermissionBinding extends UsagePermissionBindingBase {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags;

  @SuppressWarnings("unchecked")
  public UsagePermissionBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root,
      @NonNull Button grantBtn, @NonNull LinearLayout container, @NonNull TextView messageTv) {
    // The views go to the base class, which keeps them in public final fields.
    super(bindingComponent, root, grantBtn, container, messageTv);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit used, and hasPendingBindings stays true until executeBindings clears
        // it.
        mDirtyFlags = 0x1l;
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

  // Nothing is bound from variables; only the dirty state is cleared
  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  static {
      sViewsWithIds = new android.util.SparseIntArray();
      // alert_imgview at slot 1 is listed without a matching constructor parameter.
      sViewsWithIds.put(R.id.alert_imgview, 1);
      sViewsWithIds.put(R.id.usage_permission_tv, 2);
      sViewsWithIds.put(R.id.grant_btn, 3);
  }
}
