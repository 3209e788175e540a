package start

import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.injection.AppComponent
import app.prefetch.SettingsStore
import app.prefetch.prefsEditor
import app.usage.entity.AppUsageHourlyEntity
import com.garlano.digital_health_android.JalneZoApplication
import com.garlano.digital_health_android.ui.screens.MainActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import screen.time.tracker.digital.health.R
import java.time.Duration

/** The main screen as the app opens it once onboarding is done, with the app's own component and store. */
object MainScreen {
    val app get() = RuntimeEnvironment.getApplication() as JalneZoApplication
    val component get() = app.generatedComponent() as AppComponent
    val store get() = component.dataStoreSource.get() as SettingsStore

    fun open(): MainActivity = start().get()

    fun start(): ActivityController<MainActivity> {
        AppStart.startProcess()
        runBlocking { store.prefsEditor() }
        return Robolectric.buildActivity(MainActivity::class.java).setup().visible()
    }

    /** The person opens the app from its icon after onboarding: the launcher, then the main screen it starts. */
    @Suppress("UNCHECKED_CAST")
    fun launch(): ActivityController<MainActivity> {
        runBlocking { store.prefsEditor() }
        return AppStart.open("MainActivity") as ActivityController<MainActivity>
    }

    /**
     * The person leaves the app, with Home or with Back (the main screen ends), and the process
     * lifecycle stops after its 700 ms delay.
     */
    fun leave(main: ActivityController<MainActivity>, back: Boolean = false) {
        main.pause().stop()
        if (back) main.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
    }

    /** Opens it on settings fresh from onboarding (the settings file outlives a test) and hourly usage [rows] stored as a sync does. */
    fun open(rows: List<AppUsageHourlyEntity>): MainActivity {
        runBlocking {
            store.getDataStore(app).edit { it.clear() }
            component.preferencesStore.get().replaceUsage(rows, emptyList())
        }
        return open()
    }

    fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment

    fun nav(activity: MainActivity): NavController = navHost(activity).navController

    /** The fragment the main screen's navigation shows. */
    fun shown(activity: MainActivity): Fragment = navHost(activity).childFragmentManager.fragments.last()

    /** The home screen's tab (daily or weekly usage) once it is a [T] with its view. */
    inline fun <reified T : Fragment> tab(activity: MainActivity): T {
        var tab: T? = null
        waitFor {
            val host = shown(activity).childFragmentManager.findFragmentById(R.id.fragment_home_nav_host_fragment)
            tab = host?.childFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull()
            tab?.view != null
        }
        return tab!!
    }

    /** Runs the main looper on its clock while the app's background work runs, until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "gave up waiting" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
