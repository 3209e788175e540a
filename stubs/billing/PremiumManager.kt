// Stand-in for the billing-backed premium manager: there is no billing service, so refreshing the
// status finds no purchase and the user stays unpaid. Only a test's own call to
// setPremiumForTest marks the user paid.
package billing

import android.app.Activity

class PremiumManager {
    @Volatile
    private var premium = false

    fun isPremium(): Boolean = premium

    /** Asks the store for the user's purchases; no store is reachable, so nothing changes. */
    fun refreshStatus(activity: Activity, force: Boolean) {
    }

    fun setPremiumForTest(paid: Boolean) {
        premium = paid
    }

    companion object {
        @JvmStatic
        val instance = PremiumManager()
    }
}
