package app.interstitial

/** The interstitial loader that the ad manager's dispatched tasks reach: the ad manager's interstitial. */
typealias InterstitialLoader = app.ads.interstitial.InterstitialAd

/** Where one ad unit's request stands. */
enum class RequestState { NOT_LOADED, LOADING, LOADED, FAILED }
