package app.detail

// The events the detail view model and its actions send to the screen.

object UsagePermissionGranted : AppDetailEvent

object UsagePermissionDenied : AppDetailEvent

object NotificationsPermissionGranted : AppDetailEvent

object NotificationsPermissionDenied : AppDetailEvent

/** Uninstall was asked for. */
object RefreshRequest : AppDetailEvent

/** The app's notifications were allowed: the screen checks its permissions again. */
object HomeLifecycleBlock : AppDetailEvent
