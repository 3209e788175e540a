/*
 * Fills OnBoardingActivity's injected members by casting the given component and calling its
 * injectOnBoardingActivity with this activity.
 */
package com.garlano.digital_health_android.ui.screens.onboarding;

/** Injection base of OnBoardingActivity. */
public abstract class Hilt_OnBoardingActivity extends y7.d_2 {
    @Override
    protected void injectMembers(Object component) {
        ((B3.b_2) component).injectOnBoardingActivity((OnBoardingActivity) this);
    }
}
