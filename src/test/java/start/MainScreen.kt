package start

import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.injection.AppComponent
import app.prefetch.SettingsStore
import app.prefetch.prefsEditor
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

    fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment

    fun nav(activity: MainActivity): NavController = navHost(activity).navController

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
