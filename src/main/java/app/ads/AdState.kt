package app.ads

/** The ad manager's life cycle: built, SDK set up, or serving ads to activities. */
enum class AdState {
    NOT_INITIALIZED,
    INITIALIZED,
    RUNNING,
}
