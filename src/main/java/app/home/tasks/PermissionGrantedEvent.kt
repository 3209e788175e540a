package app.home.tasks

/** Sent once the notification access the grant dialog asked for is given. */
object PermissionGrantedEvent
