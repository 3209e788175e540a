/*
 * Gathers the consent inputs, starts ten setup coroutines in the caller's scope and suspends until
 * all of them have completed. The consent-required flag and the TC string are read once up front
 * and handed only to the TC-string job. The other jobs take the application, and two of them also
 * take null.
 */
package app.injection

import android.content.Context
import com.garlano.digital_health_android.JalneZoApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Reads the current consent state and TC string, then runs all consent setup jobs in parallel
 * and waits for them to finish.
 */
class ConsentSetupCoroutine(
    private val application: JalneZoApplication,
) {
    /**
     * The jobs are children of the given scope, so they start right away and run concurrently, and
     * this method returns only after joinAll.
     */
    suspend fun run(scope: CoroutineScope) {
        val adsConsent = application.adsConsent
        val consent = adsConsent.isConsentRequired
        val context = adsConsent.context
        // A missing IABTCF_TCString key gives null, which orEmpty turns into an empty string, so
        // the TC-string job never receives null.
        val tcString = context
            .getSharedPreferences(C0.w_2.b(context), Context.MODE_PRIVATE)
            .getString("IABTCF_TCString", null)
            .orEmpty()
        // Two entries are listener objects cast to the launch block type, and each cast throws
        // unless that class implements the suspend function type.
        val jobs = arrayOf(
            scope.launch(block = StartupListenerCoroutine(application, null) as suspend CoroutineScope.() -> Unit),
            scope.launch { SecondConsentSetupJob(application).run() },
            scope.launch { ThirdConsentSetupJob(application).run() },
            scope.launch { FourthConsentSetupJob(application).run() },
            scope.launch { TcStringConsentSetupJob(application, consent, tcString).run() },
            scope.launch { SixthConsentSetupJob(application).run() },
            scope.launch { SeventhConsentSetupJob(application).run() },
            scope.launch { EighthConsentSetupJob(application).run() },
            scope.launch { NinthConsentSetupJob(application).run() },
            scope.launch(block = RegisterListenerCoroutine(application, null) as suspend CoroutineScope.() -> Unit),
        )
        // Waits for all ten jobs to complete, and joining does not rethrow a job's own exception.
        joinAll(*jobs)
    }
}
