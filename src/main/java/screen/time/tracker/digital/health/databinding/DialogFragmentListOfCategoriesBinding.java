/*
 * Binds the most-used-categories dialog layout: its root LinearLayout, the categories list and the
 * close image. inflate builds the views through BoundViews.inflate and passes the root to bind,
 * which resolves both children before constructing, so a binding never holds a null view.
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

/** Views of the dialog listing the most used categories. */
public final class DialogFragmentListOfCategoriesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView mostUsedCategoriesRv;
    public final ImageView closeBtn;

    private DialogFragmentListOfCategoriesBinding(LinearLayout rootView,
            RecyclerView mostUsedCategoriesRv,
            ImageView closeBtn) {
        this.rootView = rootView;
        this.mostUsedCategoriesRv = mostUsedCategoriesRv;
        this.closeBtn = closeBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogFragmentListOfCategoriesBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        return bind(BoundViews.inflate(inflater, R.layout.dialog_fragment_list_of_categories, parent, attachToParent));
    }

    public static DialogFragmentListOfCategoriesBinding bind(View rootView) {
        // Ids are searched under this dialog's root only, so close_btn, also used by the apps
        // dialog, cannot match a view of another layout; a missing id throws NullPointerException
        // here.
        return new DialogFragmentListOfCategoriesBinding(
                (LinearLayout) rootView,
                BoundViews.require(rootView, R.id.most_used_categories_rv),
                BoundViews.require(rootView, R.id.close_btn));
    }
}
