package billing

/** The Play Billing library generation found in each package, as reported at start-up. */
object BillingVersionReporter {
    private val reported = HashMap<String, BillingClientVersion>()

    @JvmStatic
    @Synchronized
    fun report(version: BillingClientVersion, packageName: String) {
        reported[packageName] = version
    }
}
