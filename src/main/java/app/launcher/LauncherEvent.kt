package app.launcher

/** What the launcher's view model asks its activity to do. */
interface LauncherEvent

/** The splash is done: the launcher may show its app-open ad or start the app. */
object LauncherReadyEvent : LauncherEvent

/** Onboarding was completed before: open the main screen. */
object LauncherOpenMainEvent : LauncherEvent

/** Onboarding was not completed yet: open it. */
object LauncherOpenOnBoardingEvent : LauncherEvent

// The runners name the same events by what produced them.
typealias SplashDoneEvent = LauncherReadyEvent
typealias CheckPassedEvent = LauncherOpenMainEvent
typealias CheckFailedEvent = LauncherOpenOnBoardingEvent
