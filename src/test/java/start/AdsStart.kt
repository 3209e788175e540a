package start

import android.content.Intent
import android.view.View
import app.ads.AdManager
import app.ads.AdState
import app.injection.CmpConsentListener
import androidx.datastore.preferences.core.edit
import app.prefetch.prefsEditor
import com.garlano.digital_health_android.ui.screens.MainActivity
import com.garlano.digital_health_android.ui.screens.launcher.LauncherActivity
import controller.BannerAdController
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import screen.time.tracker.digital.health.R
import start.MainScreen.waitFor

/**
 * Opens the main screen from the launcher after onboarding, once the app's consent start has run:
 * the launcher asks for the consent status (5 s after it is created), the start then registers the
 * consent listeners and the ad manager runs.
 */
object AdsStart {
    private val app get() = MainScreen.app
    private val store get() = MainScreen.store
    private var opened: ActivityController<MainActivity>? = null

    fun mainScreen(): ActivityController<MainActivity> {
        runBlocking { store.prefsEditor() }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().visible().get()
        var next: Intent? = null
        waitFor {
            next = next ?: shadowOf(launcher).nextStartedActivity
            next != null && app.adsConsent.listeners.any { it is CmpConsentListener } && app.adManager.state == AdState.RUNNING
        }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().also { opened = it; bannerAsked(it) }
    }

    /** Leaves the main screen and comes back to it; each start of it asks for its banner. */
    fun reopen(main: ActivityController<MainActivity>) {
        main.get().findViewById<View>(R.id.banner_container).visibility = View.GONE
        main.pause().stop().restart().resume()
        bannerAsked(main)
    }

    // The screen shows the banner's container as it hands it to the ad manager.
    private fun bannerAsked(main: ActivityController<MainActivity>) =
        waitFor { main.get().findViewById<View>(R.id.banner_container).visibility == View.VISIBLE }

    /** Closes the main screen (it leaves the process-wide event bus) and forgets onboarding (a process-wide store). */
    fun close() {
        opened?.pause()?.stop()?.destroy()
        opened = null
        runBlocking { store.getDataStore(app).edit { it.clear() } }
    }

    /** The banner the ad manager last asked for (its banner controller is private). */
    fun banner(ads: AdManager) =
        (AdManager::class.java.getDeclaredField("bannerAd").apply { isAccessible = true }.get(ads) as BannerAdController).bannerLoader
}
