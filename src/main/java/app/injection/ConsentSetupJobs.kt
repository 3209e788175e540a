package app.injection

import app.consent.SdkInitializer
import com.garlano.digital_health_android.JalneZoApplication

/**
 * The consent setup jobs that ConsentSetupCoroutine starts beside the first (Amazon,
 * StartupListenerCoroutine) and the last (Vungle, RegisterListenerCoroutine): each sets up its
 * network as far as the app does before consent, then registers the network's consent listener
 * (ConsentChoiceListener with the job's index), as the first and last jobs do.
 */
private fun JalneZoApplication.setUpNetwork(setup: (() -> Any)?, listenerIndex: Int) {
    if (setup != null) JalneZoApplication.runAction(setup)
    adsConsent.listeners.add(ConsentChoiceListener(this, listenerIndex))
}

/** AppLovin: initialised from the manifest's key; its listener hands the vendor consent on. */
class SecondConsentSetupJob(private val application: JalneZoApplication) {
    fun run() = application.setUpNetwork(SdkInitializer(application, 2), 2)
}

/** Criteo: initialised; it reads the IAB consent itself. */
class ThirdConsentSetupJob(private val application: JalneZoApplication) {
    fun run() = application.setUpNetwork(SdkInitializer(application, 4), 3)
}

/** Fyber: videos muted; its listener hands the TC string on. */
class FourthConsentSetupJob(private val application: JalneZoApplication) {
    fun run() = application.setUpNetwork(ConsentUpdateAction.actionSlot3, 4)
}

/** InMobi: the stored TC string handed on now; its listener hands later answers on. */
class TcStringConsentSetupJob(
    private val application: JalneZoApplication,
    private val consent: Boolean,
    private val tcString: String,
) {
    fun run() = application.setUpNetwork(ConsentUpdateAction2(consent, tcString), 5)
}

/** Mintegral: its listener hands the answer on. */
class SixthConsentSetupJob(private val application: JalneZoApplication) {
    fun run() = application.setUpNetwork(null, 6)
}

/** PubMatic: the store address set. */
class SeventhConsentSetupJob(private val application: JalneZoApplication) {
    fun run() = application.setUpNetwork(ConsentUpdateAction.actionSlot5, 7)
}

/** Tappx: no privacy disclaimer of its own; its listener hands the answer on. */
class EighthConsentSetupJob(private val application: JalneZoApplication) {
    fun run() = application.setUpNetwork(SdkInitializer(application, 6), 8)
}

/** Unity Ads: its listener hands the vendor consent on. */
class NinthConsentSetupJob(private val application: JalneZoApplication) {
    fun run() = application.setUpNetwork(null, 9)
}
