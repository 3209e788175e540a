package billing

/** The Play Billing library generations the purchase tracking tells apart. */
enum class BillingClientVersion {
    NONE,
    V1,
    V2_V4,
    V5_PLUS,
}
