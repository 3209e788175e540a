/*
 * Binds the most-used-apps dialog layout: its root LinearLayout, the list of apps and the close
 * image. inflate builds the views through BoundViews.inflate and passes the root to bind, which
 * looks up both children before constructing, so a binding never holds a null view.
 */
package screen.time.tracker.digital.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import screen.time.tracker.digital.health.R;

/** Views of the dialog listing the most used apps. */
public final class DialogFragmentListOfAppsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView mostUsedAppsRv;
    public final ImageView closeBtn;

    private DialogFragmentListOfAppsBinding(LinearLayout rootView, RecyclerView mostUsedAppsRv, ImageView closeBtn) {
        this.rootView = rootView;
        this.mostUsedAppsRv = mostUsedAppsRv;
        this.closeBtn = closeBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogFragmentListOfAppsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        return bind(BoundViews.inflate(inflater, R.layout.dialog_fragment_list_of_apps, parent, attachToParent));
    }

    public static DialogFragmentListOfAppsBinding bind(View rootView) {
        // Each lookup throws NullPointerException naming the missing id, so a layout lacking
        // most_used_apps_rv or close_btn fails here rather than at first use.
        return new DialogFragmentListOfAppsBinding(
                (LinearLayout) rootView,
                BoundViews.require(rootView, R.id.most_used_apps_rv),
                BoundViews.require(rootView, R.id.close_btn));
    }
}
