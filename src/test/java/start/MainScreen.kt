package start

import android.os.Looper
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

/** The main screen as the app opens it after onboarding, on the real application and its component. */
object MainScreen {
    val component get() = (RuntimeEnvironment.getApplication() as JalneZoApplication).generatedComponent() as AppComponent

    /** Marks onboarding done, then builds (and resumes) the activity the launcher opens from then on. */
    fun open(): ActivityController<MainActivity> {
        runBlocking { (component.dataStoreSource.get() as SettingsStore).prefsEditor() }
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Runs the main looper until [condition] holds, while the app's background work runs in real time. */
    fun waitFor(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }
}
