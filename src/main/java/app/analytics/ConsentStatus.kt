package app.analytics

/** The GDPR status reported as a user property, in the order its names are read by ordinal. */
enum class ConsentStatus {
    UNKNOWN,
    OUTSIDE_GDPR,
    CONSENTED,
    REJECTED,
}
