package app.onboarding.pageone

/** Entry point of the first onboarding page: its fragment component must implement this. */
interface PageOneEntryPoint
