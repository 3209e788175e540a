/*
 * Binds the notifications-permission dialog layout, whose binding holds only its root LinearLayout
 * since no child view is required. inflate builds the views through BoundViews.inflate and hands
 * the root to bind; bind alone can wrap a root inflated elsewhere.
 */
package screen.time.tracker.digital.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import screen.time.tracker.digital.health.R;

/** Views of the dialog asking for the notifications permission. */
public final class DialogFragmentGrantNotificationsPermissionBinding implements ViewBinding {
    private final LinearLayout rootView;

    private DialogFragmentGrantNotificationsPermissionBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogFragmentGrantNotificationsPermissionBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        return bind(BoundViews.inflate(inflater, R.layout.dialog_fragment_grant_notifications_permission, parent, attachToParent));
    }

    public static DialogFragmentGrantNotificationsPermissionBinding bind(View rootView) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new DialogFragmentGrantNotificationsPermissionBinding((LinearLayout) rootView);
    }
}
