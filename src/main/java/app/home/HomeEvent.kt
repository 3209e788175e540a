package app.home

/** What the home screen's view model asks the screen to do; HomeEventCollector acts on each. */
sealed class HomeEvent {
    /** Opens the notification-access dialog. */
    object HomeEventNotifications : HomeEvent()
    /** Asks for the app's own notifications. */
    object HomeEventOpenDialog : HomeEvent()
    /** Usage access is missing: the usage banner shows. */
    object HomeEventStart : HomeEvent()
    /** Usage access is granted: the usage banner hides. */
    object HomeEventStop : HomeEvent()
    /** The app's notifications are off: the notification banner shows. */
    object HomeEventResume : HomeEvent()
    /** The app's notifications are on: the notification banner hides. */
    object HomeEventPause : HomeEvent()
    object HomeEventUsagePermissionDenied : HomeEvent()
    object HomeEventSettings : HomeEvent()
    object HomeEventListOfApps : HomeEvent()
    object HomeEventAppDetail : HomeEvent()
}
