package ads.appopen

/** Where the app-open ad stands. */
enum class AppOpenAdState {
    Idle,
    LoadingAd,
    ReadyAd,
}
