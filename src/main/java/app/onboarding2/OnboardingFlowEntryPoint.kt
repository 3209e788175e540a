package app.onboarding2

/** Entry point of the second onboarding page: its fragment component must implement this. */
interface OnboardingFlowEntryPoint
