/*
 * On connect, turns the bound binder into a billing service object by reflectively calling
 * asInterface on the in-app billing Stub class, then stores the result in the shared BillingState.
 */
package billing

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.facebook.FacebookSdk
import z5.a_2

class BillingServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val context = FacebookSdk.getApplicationContext()
        // Stays null when the reflection step is skipped or throws, so BillingState.billingService
        // is then set to null.
        var billingService: Any? = null
        // Skipped while the reflection helper is flagged as crashing
        if (!a_2.b(BillingReflection::class.java)) {
            try {
                billingService = BillingReflection.callReflective(
                    context, "com.android.vending.billing.IInAppBillingService\$Stub", "asInterface", null,
                    service
                )
            } catch (e: Throwable) {
                a_2.a(BillingReflection::class.java, e)
            }
        }
        BillingState.billingService = billingService
    }

    /**
     * Disconnection leaves BillingState.billingService unchanged.
     */
    override fun onServiceDisconnected(name: ComponentName) {
    }
}
