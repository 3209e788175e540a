package app.status

/** The stored consent answer; only GRANTED lets a network use personal data. */
enum class ConsentStatus {
    GRANTED,
    DENIED,
    NOT_REQUIRED,
    UNKNOWN,
}
