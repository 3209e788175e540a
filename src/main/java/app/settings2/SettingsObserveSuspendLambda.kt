/*
 * Runs the event collector only while the fragment's view is started, cancelling it on stop and
 * relaunching it on each restart.
 */
package app.settings2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.digital_health_android.ui.screens.main.settings.SettingsFragment
import kotlinx.coroutines.launch

suspend fun SettingsFragment.observeViewLifecycle() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch { collectEvents() }
    }
}
