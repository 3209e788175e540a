/*
 * Binds the dialog layout for going on without permissions; it needs no child views, so the
 * binding holds only the root LinearLayout. inflate creates the views through BoundViews.inflate
 * and passes the root to bind, which can also wrap a root inflated elsewhere.
 */
package screen.time.tracker.digital.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import screen.time.tracker.digital.health.R;

/** Views of the dialog shown when onboarding goes on without permissions. */
public final class DialogFragmentProceedWithoutPermissionsBinding implements ViewBinding {
    private final LinearLayout rootView;

    private DialogFragmentProceedWithoutPermissionsBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogFragmentProceedWithoutPermissionsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        return bind(BoundViews.inflate(inflater, R.layout.dialog_fragment_proceed_without_permissions, parent, attachToParent));
    }

    public static DialogFragmentProceedWithoutPermissionsBinding bind(View rootView) {
        // Throws ClassCastException when the layout's root is not a LinearLayout.
        return new DialogFragmentProceedWithoutPermissionsBinding((LinearLayout) rootView);
    }
}
