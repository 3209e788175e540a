package app.injection

import app.consent.ConsentCallback
import com.garlano.digital_health_android.JalneZoApplication
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Waits for the consent manager to become ready, refreshes the ad manager's consent state,
 * runs the consent setup jobs and registers the consent listeners.
 */
class StartupCoroutine(
    private val application: JalneZoApplication,
) {
    suspend fun run() {
        val adsConsent = application.adsConsent

        // Suspends until the consent manager reports that it is ready.
        suspendCancellableCoroutine<Unit> { continuation ->
            adsConsent.whenReady(ConsentCallback(continuation, 0))
        }

        val adManager = application.adManager
        // The consent read, the flag write and the missing-consent handling run under one lock on
        // adManager, so they stay together against other code that locks it.
        synchronized(adManager) {
            val granted = adManager.hasConsent
            adManager.consented = granted
            if (!granted) {
                adManager.handleMissingConsent()
            }
        }

        // coroutineScope suspends until every setup job finishes, so the listeners below are
        // registered only after setup.
        coroutineScope {
            ConsentSetupCoroutine(application).run(this)
        }

        application.adsConsent.whenReady(ConsentCallback(application, 1))
        application.adsConsent.listeners.add(ConsentChoiceListener(application, 0))

        val consent = application.adsConsent.isConsentRequired
        val adsNotNeeded = AtomicBoolean(!application.adManager.hasConsent)
        // When consent is not required, the pending flag is false and the context check is
        // skipped.
        val popupPending = if (!consent) AtomicBoolean(false) else AtomicBoolean(com.facebook.internal.w_2.d(application.adsConsent.context))

        // Both flags are passed as mutable holders rather than plain values.
        application.adsConsent.listeners.add(CmpConsentListener(application, popupPending, adsNotNeeded))
    }
}
