package app.onboarding

/** One-off events of the usage-access page, sent by its view model and taken by the page. */
sealed interface OnBoardingEvent

/** Open the system screen where usage access is granted. */
object GrantUsagePermissionsEvent : OnBoardingEvent

/** The user went on without usage access: ask whether to proceed. */
object UsagePermissionsSkippedEvent : OnBoardingEvent

/** Usage access is there (or the user proceeded anyway): onboarding is over. */
object UsagePermissionsGrantedEvent : OnBoardingEvent
