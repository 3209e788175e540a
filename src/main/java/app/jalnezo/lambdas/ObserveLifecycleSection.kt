/*
 * Runs the three chart-loading sections concurrently, each in its own child coroutine, while the
 * fragment's view lifecycle is at least STARTED; repeatOnLifecycle cancels them when the view
 * drops below STARTED and launches them afresh on the next start.
 */
package app.jalnezo.lambdas

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.garlano.digital_health_android.ui.screens.main.totalusage.visuals.VisualsFragment

class ObserveLifecycleSection(private val fragment: VisualsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val owner = fragment.viewLifecycleOwner
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { LoadTopAppsSection(fragment)(this) }
            launch { LoadCategorySection(fragment)(this) }
            launch { LoadUsageSection(fragment)(this) }
        }
    }
}
