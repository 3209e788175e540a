/*
 * Inflates or binds activity_launcher, whose root is a FrameLayout and which keeps no other views;
 * both inflate overloads end in bind, which wraps the root view it is given.
 */
package screen.time.tracker.digital.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import screen.time.tracker.digital.health.R;

/** Views of activity_launcher, shown while the launcher decides where to go. */
public final class ActivityLauncherBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivityLauncherBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityLauncherBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller places the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    public static ActivityLauncherBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(BoundViews.inflate(inflater, R.layout.activity_launcher, parent, attachToParent));
    }

    public static ActivityLauncherBinding bind(View rootView) {
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new ActivityLauncherBinding((FrameLayout) rootView);
    }
}
