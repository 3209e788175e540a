/*
 * Runnable that reports the billing client version and the app's package name through
 * BillingVersionReporter.
 */
package billing

import android.content.Context
import z5.a_2

class BillingInitRunnable(
    private val billingClientVersion: BillingClientVersion,
    private val context: Context
) : Runnable {
    override fun run() {
        // Skipped while the reporter is flagged as crashing
        if (!a_2.b(BillingVersionReporter::class.java)) {
            try {
                BillingVersionReporter.report(billingClientVersion, context.packageName)
            } catch (e: Throwable) {
                // Any throwable, errors included, is passed to a_2.a instead of escaping run.
                a_2.a(BillingVersionReporter::class.java, e)
            }
        }
    }
}
