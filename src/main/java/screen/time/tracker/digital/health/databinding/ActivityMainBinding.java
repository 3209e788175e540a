/*
 * Inflates or binds activity_main, keeping its FrameLayout root and the banner container inside
 * it; both inflate overloads pass the inflated root to bind, which looks the container up once.
 */
package screen.time.tracker.digital.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import screen.time.tracker.digital.health.R;

/** Views of activity_main: the host of the main screens. */
public final class ActivityMainBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Found by id when bound; null if the layout has no view with that id.
     */
    public final LinearLayout bannerContainer;

    private ActivityMainBinding(FrameLayout rootView, LinearLayout bannerContainer) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(BoundViews.inflate(inflater, R.layout.activity_main, parent, attachToParent));
    }

    public static ActivityMainBinding bind(View rootView) {
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new ActivityMainBinding((FrameLayout) rootView, rootView.findViewById(R.id.banner_container));
    }
}
