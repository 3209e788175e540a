/*
 * Holds a FrameLayout list container and an included toolbar binding, and can bind an existing
 * view of the fragment_app_preferences layout.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import databinding.LayoutBinding;

import screen.time.tracker.digital.health.R;

public abstract class ListContainerBinding extends LayoutBinding {
  
  public final FrameLayout listContainer;
  public final ToolbarBinding toolbarBinding;
  
  static {
    DEFAULT_VIEW_TYPE = 0;
  }
  
  public static final int DEFAULT_VIEW_TYPE;

  public static ListContainerBinding bind(View view) {
    // The cast throws ClassCastException if the binding made for that layout is not a
    // ListContainerBinding.
    return (ListContainerBinding) bind(null, view, R.layout.fragment_app_preferences);
  }
  
  public ListContainerBinding(DataBindingComponent dataBindingComponent, View view, FrameLayout frameLayout, ToolbarBinding toolbarBinding) {
    super(view, 1, dataBindingComponent);
    this.listContainer = frameLayout;
    this.toolbarBinding = toolbarBinding;
  }
}
