/*
 * Data-binding class for fragment_home: every view is held by HomeScreenBinding, and this class
 * adds a layout-named getter and a static inflate. inflate defers to DataBindingUtil, which
 * creates the concrete binding for the layout, so instances come from that subclass rather than
 * from this abstract class.
 */
package screen.time.tracker.digital.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentContainerView;

import com.garlano.digital_health_android.ui.views.PermissionBannerView;

import screen.time.tracker.digital.health.R;
import ui.binding.HomeScreenBinding;
import ui.binding.TwoTextBinding;

/** Binding of fragment_home, as the home screen reads it. */
public abstract class FragmentHomeBinding extends HomeScreenBinding {
    protected FragmentHomeBinding(DataBindingComponent bindingComponent, View root,
            PermissionBannerView appNotifPermissionBanner, FragmentContainerView fragmentHomeNavHostFragment,
            TwoTextBinding buttonGroupSwitch, PermissionBannerView permissionBanner, ImageView settingsBtn) {
        // The arguments are passed on unchanged and in the same order they were received.
        super(bindingComponent, root, appNotifPermissionBanner, fragmentHomeNavHostFragment, buttonGroupSwitch,
                permissionBanner, settingsBtn);
    }

    /**
     * The nav host lives in the superclass field fragmentContainer; this getter gives it under the
     * layout's name.
     */
    public FragmentContainerView getFragmentHomeNavHostFragment() {
        return fragmentContainer;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot);
    }
}
