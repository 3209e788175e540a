/*
 * Shared helpers for this package's view bindings: inflating a layout, and finding a required
 * child view by id, failing at once with the id's resource name if the layout lacks it.
 */
package screen.time.tracker.digital.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

/** What the view bindings of this package share: inflating a layout and finding its required views. */
final class BoundViews {
    private BoundViews() {
    }

    static View inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's own root; addView then attaches it, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return root;
    }

    static <T extends View> T require(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
