/*
 * Holds the views of a home screen layout. It has a settings image where HomeNavBinding has a
 * brand-name text and toolbar, and each field is set once in the constructor.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentContainerView;

import com.garlano.digital_health_android.ui.views.PermissionBannerView;

import androidx.databinding.DataBindingComponent;
import databinding.LayoutBinding;

public abstract class HomeScreenBinding extends LayoutBinding {
  
  public final PermissionBannerView permissionBanner;
  public final FragmentContainerView fragmentContainer;
  public final TwoTextBinding titleBinding;
  public final PermissionBannerView appNotifPermissionBanner;
  public final ImageView settingsButton;
  
  static {
    DEFAULT_VIEW_TYPE = 0;
  }
  
  public static final int DEFAULT_VIEW_TYPE;
  
  public HomeScreenBinding(DataBindingComponent dataBindingComponent, View view, PermissionBannerView permissionBannerView, FragmentContainerView fragmentContainerView, TwoTextBinding twoTextBinding, PermissionBannerView permissionBannerView2, ImageView imageView) {
    // The 1 equals the number of included bindings passed in, here only the TwoTextBinding.
    super(view, 1, dataBindingComponent);
    // permissionBanner takes the second PermissionBannerView argument; appNotifPermissionBanner
    // takes the first.
    this.permissionBanner = permissionBannerView2;
    this.fragmentContainer = fragmentContainerView;
    this.titleBinding = twoTextBinding;
    this.appNotifPermissionBanner = permissionBannerView;
    this.settingsButton = imageView;
  }
}
