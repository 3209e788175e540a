package app.onboarding

/** Entry point of the third onboarding page: its fragment component must implement this. */
interface OnboardingEntryPoint
