/*
 * Data-binding class for fragment_total_usage: HomeNavBinding holds the views, the two permission
 * banners, the nav host, the two-button switch, the time interval text and the included toolbar,
 * and this class adds layout-named getters over them. inflate defers to DataBindingUtil, which
 * creates the concrete binding for the layout.
 */
package screen.time.tracker.digital.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentContainerView;

import com.garlano.digital_health_android.ui.views.PermissionBannerView;

import screen.time.tracker.digital.health.R;
import ui.binding.HomeNavBinding;
import ui.binding.ToolbarBinding;
import ui.binding.TwoTextBinding;

/** Binding of fragment_total_usage, as the total-usage screen reads it. */
public abstract class FragmentTotalUsageBinding extends HomeNavBinding {
    protected FragmentTotalUsageBinding(DataBindingComponent bindingComponent, View root,
            PermissionBannerView appNotifPermissionBanner, FragmentContainerView fragmentTotalUsageNavHostFragment,
            TwoTextBinding buttonGroupSwitch, PermissionBannerView permissionBanner, TextView timeIntervalTv,
            ToolbarBinding toolbar) {
        // All arguments reach the superclass unchanged and in the order received.
        super(bindingComponent, root, appNotifPermissionBanner, fragmentTotalUsageNavHostFragment, buttonGroupSwitch,
                permissionBanner, timeIntervalTv, toolbar);
    }

    /**
     * The nav host is the superclass field fragmentContainer, the same field FragmentHomeBinding
     * reads for its own nav host.
     */
    public FragmentContainerView getFragmentTotalUsageNavHostFragment() {
        return fragmentContainer;
    }

    /** The time interval line, the last view above the banners and the nav host. */
    public TextView getHeaderView() {
        return brandName;
    }

    public static FragmentTotalUsageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_total_usage, root, attachToRoot);
    }
}
