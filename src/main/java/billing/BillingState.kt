package billing

/** The store's billing service while the app is bound to it (null when not bound). */
object BillingState {
    @Volatile
    @JvmStatic
    var billingService: Any? = null
}
