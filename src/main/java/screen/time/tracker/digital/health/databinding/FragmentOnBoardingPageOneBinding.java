/*
 * Binds the first onboarding page: the root LinearLayout, the start button and the privacy-policy
 * and terms-of-service texts. inflate creates the views through BoundViews.inflate and passes the
 * root to bind, which resolves each child before constructing, so the public fields are never
 * null.
 */
package screen.time.tracker.digital.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import screen.time.tracker.digital.health.R;

/** Views of the first onboarding page. */
public final class FragmentOnBoardingPageOneBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button start;
    public final TextView tvPrivacyPolicy;
    public final TextView tvTermsService;

    private FragmentOnBoardingPageOneBinding(LinearLayout rootView,
            Button start,
            TextView tvPrivacyPolicy,
            TextView tvTermsService) {
        this.rootView = rootView;
        this.start = start;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvTermsService = tvTermsService;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOnBoardingPageOneBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        return bind(BoundViews.inflate(inflater, R.layout.fragment_on_boarding_page_one, parent, attachToParent));
    }

    public static FragmentOnBoardingPageOneBinding bind(View rootView) {
        // Lookups run in argument order, so when several ids are missing the exception names the
        // first one, start before tv_privacy_policy before tv_terms_service; a root that is not a
        // LinearLayout fails the cast before any lookup.
        return new FragmentOnBoardingPageOneBinding(
                (LinearLayout) rootView,
                BoundViews.require(rootView, R.id.start),
                BoundViews.require(rootView, R.id.tv_privacy_policy),
                BoundViews.require(rootView, R.id.tv_terms_service));
    }
}
