package app.consent

/** Where the consent information update stands. */
enum class HomeEvent {
    IDLE,
    PRELOADING,
    FINISHED,
}
