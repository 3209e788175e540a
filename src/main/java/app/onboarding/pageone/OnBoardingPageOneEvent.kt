package app.onboarding.pageone

/** One-off events of the first onboarding page. */
sealed interface OnBoardingPageOneEvent

object NextPageEvent : OnBoardingPageOneEvent

object PrivacyPolicyEvent : OnBoardingPageOneEvent

/** Open the terms of service. */
object HomeEventsContinuation : OnBoardingPageOneEvent
