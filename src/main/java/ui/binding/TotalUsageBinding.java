/*
 * Binding for a total-usage fragment layout whose included layouts are a toolbar and a two-button
 * switch. It also holds permission banners, an interval label and a fragment container. A full
 * invalidation marks bit 0x4 here and invalidates both nested bindings. The next pass then gives
 * the switch its two localized labels and the toolbar its subtitle, and flushes both nested
 * bindings.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import androidx.databinding.DataBindingComponent;
import com.garlano.digital_health_android.ui.views.PermissionBannerView;
import layouts.IncludedLayouts;

import screen.time.tracker.digital.health.R;
import screen.time.tracker.digital.health.databinding.FragmentTotalUsageBinding;

public final class TotalUsageBinding extends FragmentTotalUsageBinding {
  /**
   * Sized 9, one more than the highest slot index, 8, used in the static block.
   */
  public static final IncludedLayouts sIncludes = new IncludedLayouts(9);

  public static final SparseIntArray sViewsWithIds;

  // Bit 0x4L: the fixed texts of the included layouts still have to be bound
  public long mDirtyFlags;

  @SuppressWarnings("unchecked")
  public TotalUsageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull PermissionBannerView appNotifPermissionBanner,
      @NonNull FragmentContainerView fragmentTotalUsageNavHostFragment,
      @NonNull TwoTextBinding buttonGroupSwitch, @NonNull PermissionBannerView permissionBanner,
      @NonNull TextView timeIntervalTv, @NonNull ToolbarBinding toolbar) {
    super(bindingComponent, root, appNotifPermissionBanner, fragmentTotalUsageNavHostFragment, buttonGroupSwitch, permissionBanner, timeIntervalTv, toolbar);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4l;
    }
    // The nested bindings are invalidated before requestRebind, so they are already dirty when the
    // rebind is requested.
    toolbarBinding.invalidateAll();
    titleBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either nested binding makes this return true even when this object's own
    // flag is clear.
    if (toolbarBinding.hasPendingBindings()) {
        return true;
    }
    if (titleBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x4L) != 0) {
          // Strings are read from the root view's resources at bind time.
          titleBinding.setFirstText(root.getResources().getString(R.string.TRANS_VISUAL));
          titleBinding.setSecondText(root.getResources().getString(R.string.TRANS_STATS));
          toolbarBinding.setSubtitle(root.getResources().getString(R.string.TRANS_TOTAL_USAGE));
    }
    // Both nested bindings are flushed on every pass, after the labels above, so changes set on
    // them elsewhere are written as well.
    toolbarBinding.executePendingBindings();
    titleBinding.executePendingBindings();
  }

  // Included layouts and the ids of the views the binding looks up
  static {
      String[] layouts = {"custom_toolbar", "button_group_switch"};
      // Both includes hang off slot 0, and slots 1 and 2 pair with the layout ids and names in
      // array order.
      sIncludes.setIncludes(0, new int[]{1, 2}, new int[]{R.layout.custom_toolbar, R.layout.button_group_switch}, layouts);
      sViewsWithIds = new android.util.SparseIntArray();
      sViewsWithIds.put(R.id.guideline_1, 3);
      sViewsWithIds.put(R.id.guideline_2, 4);
      sViewsWithIds.put(R.id.time_interval_tv, 5);
      sViewsWithIds.put(R.id.permission_banner, 6);
      sViewsWithIds.put(R.id.app_notif_permission_banner, 7);
      sViewsWithIds.put(R.id.fragment_total_usage_nav_host_fragment, 8);
  }
}
