package start

import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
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

/** The app's main screen as it opens after onboarding, on hourly usage rows stored through the app's component. */
object MainScreen {
    val app get() = RuntimeEnvironment.getApplication() as JalneZoApplication
    val component get() = app.generatedComponent() as AppComponent

    fun open(rows: List<AppUsageHourlyEntity> = emptyList()): ActivityController<MainActivity> {
        runBlocking {
            val store = component.dataStoreSource.get() as SettingsStore
            // The settings file outlives a test in the process: start from onboarding's end only.
            store.getDataStore(app).edit { it.clear() }
            store.prefsEditor()
            component.preferencesStore.get().replaceUsage(rows, emptyList())
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup().visible()
    }

    /** The fragment the main screen's navigation shows. */
    fun shown(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment).childFragmentManager.fragments.last()

    /** The home screen's tab (daily or weekly usage) once it is [T]. */
    inline fun <reified T : Fragment> tab(activity: MainActivity): T {
        var tab: T? = null
        waitFor {
            val host = shown(activity).childFragmentManager.findFragmentById(R.id.fragment_home_nav_host_fragment)
            tab = host?.childFragmentManager?.fragments?.filterIsInstance<T>()?.firstOrNull()
            tab?.view != null
        }
        return tab!!
    }

    /** Runs the main looper until [condition] holds, while the app's background work runs in real time. */
    fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }
}
