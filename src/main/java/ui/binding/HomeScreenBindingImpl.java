/*
 * Concrete binding for the home layout, built on FragmentHomeBinding; its only bound values are
 * the two labels held by titleBinding. invalidateAll sets flag 2. The next executeBindings sees
 * that flag, loads the daily and weekly strings from resources into titleBinding, and runs
 * titleBinding's pending bindings straight away.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentContainerView;

import com.garlano.digital_health_android.ui.views.PermissionBannerView;

import screen.time.tracker.digital.health.R;
import screen.time.tracker.digital.health.databinding.FragmentHomeBinding;

import layouts.IncludedLayouts;

import androidx.databinding.DataBindingComponent;

public final class HomeScreenBindingImpl extends FragmentHomeBinding {

    /**
     * Only invalidateAll sets a bit here (2); executeBindings reads and clears it in one locked
     * step.
     */
    public long dirtyFlags;
    /**
     * The 12 slots cover binding indices 0 to 11; 11 is the highest index in VIEW_IDS.
     */
    public static final IncludedLayouts INCLUDES = new IncludedLayouts(12);
    public static final SparseIntArray VIEW_IDS;

    static {
        String layouts[] = new String[1];
        layouts[0] = "button_group_switch";
        // View index 1 holds a single include, the button_group_switch layout, at index 2.
        INCLUDES.setIncludes(1, new int[]{2}, new int[]{R.layout.button_group_switch}, layouts);

        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.guideline4, 3);
        VIEW_IDS.put(R.id.settings_btn, 4);
        VIEW_IDS.put(R.id.guideline_1, 5);
        VIEW_IDS.put(R.id.guideline_2, 6);
        VIEW_IDS.put(R.id.space, 7);
        VIEW_IDS.put(R.id.brand_name, 8);
        VIEW_IDS.put(R.id.permission_banner, 9);
        VIEW_IDS.put(R.id.app_notif_permission_banner, 10);
        VIEW_IDS.put(R.id.fragment_home_nav_host_fragment, 11);
    }


    public HomeScreenBindingImpl(DataBindingComponent dataBindingComponent, View view,
                                 PermissionBannerView permissionBannerView, FragmentContainerView fragmentContainerView,
                                 TwoTextBinding twoTextBinding, PermissionBannerView permissionBannerView2,
                                 ImageView imageView) {
        super(dataBindingComponent, view, permissionBannerView, fragmentContainerView, twoTextBinding,
                permissionBannerView2, imageView);
    }

    @Override
    public final void executeBindings() {
        long j;
        // Reading and clearing in one locked step means a flag set after this point is kept for
        // the next pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Trace after invalidateAll: j is 2, so both setters run and leave titleBinding's dirty
        // word at 3. The executePendingBindings call below then writes both TextViews, since 3 & 6
        // and 3 & 5 are both nonzero.
        if ((j & 2) != 0) {
            // Daily text goes to firstText and weekly text to secondText, as the first tab opens
            // the daily usage; swapping the calls swaps the labels.
            this.titleBinding.setFirstText(this.root.getResources().getString(R.string.TRANS_DAILY_TEXT));
            this.titleBinding.setSecondText(this.root.getResources().getString(R.string.TRANS_WEEKLY_TEXT));
        }
        // Runs even when j lacks bit 2, so texts set on titleBinding directly still reach its
        // views.
        this.titleBinding.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work inside titleBinding also counts as pending here.
        if (this.titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.titleBinding.invalidateAll();
        this.requestRebind();
    }
}
