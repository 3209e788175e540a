package app.navigation

/** A state the weekly usage screen's collector reacts to; [ReloadRequest] makes it reload the week data. */
interface NavigationState

object ReloadRequest : NavigationState
