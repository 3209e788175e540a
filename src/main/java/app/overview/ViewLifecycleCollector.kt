package app.overview

import androidx.lifecycle.f0
import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment

/**
 * Runs the fragment's view state collection tied to its view lifecycle owner.
 */
suspend fun TotalUsageFragment.collectViewLifecycle() {
    // viewLifecycleOwner throws if read while the fragment has no view.
    f0.l(viewLifecycleOwner) { collectViewStates() }
}
