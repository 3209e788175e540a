package com.garlano.digital_health_android.ui.screens.onboarding.pageone

/** What the first onboarding page shows; neither state changes its views. */
sealed interface OnBoardingPageOneUiState {
    object Idle : OnBoardingPageOneUiState

    object Success : OnBoardingPageOneUiState
}
