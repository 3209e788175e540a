package com.garlano.digital_health_android.ui.screens.onboarding

import android.os.Bundle
import screen.time.tracker.digital.health.R

/** Hosts the onboarding pages of the onboarding navigation graph. */
class OnBoardingActivity : Hilt_OnBoardingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)
    }
}
