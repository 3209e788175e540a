/*
 * Holds the five views of one app usage row, each passed in once and kept as a final field, so
 * callers reach them without lookups; getRoot returns the constraint layout as the row's view.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/** Views of one app row (app_usage_list_item). */
public final class AppUsageListItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView iconView;
    public final TextView titleView;
    public final LinearProgressIndicator progressBar;
    public final TextView timeView;

    /**
     * Only stores the references it is given; it checks none of them for null and looks nothing
     * up.
     */
    public AppUsageListItemBinding(ConstraintLayout rootLayout, ImageView iconView, TextView titleView,
            LinearProgressIndicator progressBar, TextView timeView) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.timeView = timeView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
