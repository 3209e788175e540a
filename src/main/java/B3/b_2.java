package B3;

import com.garlano.digital_health_android.ui.screens.onboarding.OnBoardingActivity;

/** Injects the onboarding activity's fields. */
public interface b_2 {
    void injectOnBoardingActivity(OnBoardingActivity activity);
}
