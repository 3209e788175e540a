/*
 * Binds the third onboarding page: the root LinearLayout with the grant-permission and not-now
 * buttons. inflate creates the views through BoundViews.inflate and hands the root to bind, which
 * finds both buttons before constructing, so neither field is ever null.
 */
package screen.time.tracker.digital.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import screen.time.tracker.digital.health.R;

/** Views of the third onboarding page, which asks for usage access. */
public final class FragmentOnBoardingPageThreeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button grantPermissionBtn;
    public final Button notNowBtn;

    private FragmentOnBoardingPageThreeBinding(LinearLayout rootView, Button grantPermissionBtn, Button notNowBtn) {
        this.rootView = rootView;
        this.grantPermissionBtn = grantPermissionBtn;
        this.notNowBtn = notNowBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOnBoardingPageThreeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        return bind(BoundViews.inflate(inflater, R.layout.fragment_on_boarding_page_three, parent, attachToParent));
    }

    public static FragmentOnBoardingPageThreeBinding bind(View rootView) {
        // A missing grant_permission_btn or not_now_btn throws NullPointerException naming the id,
        // and a root other than a LinearLayout throws ClassCastException, both before any binding
        // exists.
        return new FragmentOnBoardingPageThreeBinding(
                (LinearLayout) rootView,
                BoundViews.require(rootView, R.id.grant_permission_btn),
                BoundViews.require(rootView, R.id.not_now_btn));
    }
}
