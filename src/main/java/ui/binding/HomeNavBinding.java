/*
 * Holds the views of a home layout: a fragment container, two permission banners, a brand-name
 * text, and included two-text and toolbar bindings. Each is set once in the constructor.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import com.garlano.digital_health_android.ui.views.PermissionBannerView;

import androidx.databinding.DataBindingComponent;
import databinding.LayoutBinding;

public abstract class HomeNavBinding extends LayoutBinding {
  
  public final PermissionBannerView permissionBanner;
  
  public final FragmentContainerView fragmentContainer;
  
  public final TwoTextBinding titleBinding;
  
  public final PermissionBannerView appNotifPermissionBanner;
  
  public final TextView brandName;
  
  public final ToolbarBinding toolbarBinding;
  
  static {
    DEFAULT_VIEW_TYPE = 0;
  }
  
  public static final int DEFAULT_VIEW_TYPE;
  
  public HomeNavBinding(DataBindingComponent dataBindingComponent, View view, PermissionBannerView permissionBannerView, FragmentContainerView fragmentContainerView, TwoTextBinding twoTextBinding, PermissionBannerView permissionBannerView2, TextView textView, ToolbarBinding toolbarBinding) {
    // The 2 equals the number of included bindings passed in, one TwoTextBinding and one
    // ToolbarBinding.
    super(view, 2, dataBindingComponent);
    // The banners are assigned crosswise: permissionBanner takes the second PermissionBannerView
    // argument and appNotifPermissionBanner takes the first.
    this.permissionBanner = permissionBannerView2;
    this.fragmentContainer = fragmentContainerView;
    this.titleBinding = twoTextBinding;
    this.appNotifPermissionBanner = permissionBannerView;
    this.brandName = textView;
    this.toolbarBinding = toolbarBinding;
  }
}
