package app.overview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment

/**
 * Runs the fragment's view state collection tied to its view lifecycle owner.
 */
suspend fun TotalUsageFragment.collectViewLifecycle() {
    // viewLifecycleOwner throws if read while the fragment has no view.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectViewStates() }
}
