package app.shared

/** What the interstitial needs from the app besides consent; given to the ad manager. */
interface ConsentDependencies
