package app.ads

/** What the stored IAB TCF answers allow, from the most to the least permissive. */
enum class AdsConsentLevel {
    PERSONALIZED,
    NON_PERSONALIZED,
    LIMITED_ADS,
    NONE,
}
