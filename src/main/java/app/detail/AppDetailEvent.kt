package app.detail

/** One-shot actions the app-detail view model sends to its screen. */
interface AppDetailEvent
