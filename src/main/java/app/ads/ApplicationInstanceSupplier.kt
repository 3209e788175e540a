/*
 * Lazy initializer for AdManager's consent manager; each invoke returns n.h().getComponent() as a
 * ConsentManager.
 */
package app.ads

import app.consent.ConsentManager
import com.garlano.digital_health_android.JalneZoApplication
import com.facebook.appevents.n

internal object ApplicationInstanceSupplier : () -> ConsentManager {
    override operator fun invoke(): ConsentManager {
        val app = JalneZoApplication.instance

        return n.h().getComponent()
    }
}
