/*
 * Bridges consent-listener callbacks to an owner chosen by kind: kind 0 resumes the owner with a
 * successful Unit on resume(); other kinds, on onUpdate without initialized privacy partners,
 * start ads on the application and may post DispatchRunnable kind 17 to the main thread.
 */
package app.consent

import F9.l_2
import android.os.Handler
import android.os.Looper
import app.listeners.ConsentListener
import com.garlano.digital_health_android.JalneZoApplication

class ConsentCallback(
    @JvmField val owner: Any,
    @JvmField val kind: Int,
) : ConsentListener {
    override fun resume() {
        when (kind) {
            0 -> (owner as l_2<Unit>).resumeWith(Result.success(Unit))
            else -> Unit
        }
    }

    override fun onUpdate(
        eligibleForPersonalized: Boolean,
        hasInitializedPrivacyPartners: Boolean,
        hasShownMessaging: Boolean,
    ) {
        when (kind) {
            0 -> Unit
            else -> {
                if (hasInitializedPrivacyPartners) {
                    return
                }

                val app = owner as JalneZoApplication
                app.adManager.initAds()

                // A null flag counts as unset as well, so the task is posted then too.
                if (app.listenerRegistry.readFlag() != true) {
                    Handler(Looper.getMainLooper()).post(DispatchRunnable(app, 17))
                }
            }
        }
    }
}
