/*
 * Base binding for the custom toolbar layout. It holds the toolbar, its back icon and its title
 * text, and leaves setSubtitle to the subclass.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;
import databinding.LayoutBinding;

public abstract class ToolbarBinding extends LayoutBinding {
  
  public final ImageView iconView;
  public final TextView titleView;
  public final Toolbar toolbar;
  /**
   * ToolbarBindingImpl.setSubtitle writes this, and the next executeBindings shows it in
   * titleView.
   */
  public String subtitleText;
  
  public ToolbarBinding(DataBindingComponent component, View root, ImageView iconView, TextView titleView, Toolbar toolbar) {
    super(root, 0, component);
    this.iconView = iconView;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }
  
  /** The back icon. */
  public final ImageView getNavigationButton() {
    return iconView;
  }

  /** The title, which acts like the back icon. */
  public final TextView getActionButton() {
    return titleView;
  }

  public abstract void setSubtitle(String s);
}
