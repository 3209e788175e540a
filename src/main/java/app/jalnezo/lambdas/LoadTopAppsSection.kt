/*
 * Wraps the top-apps comparison collection for one fragment as a suspend function value, which
 * ObserveLifecycleSection runs in a launched coroutine.
 */
package app.jalnezo.lambdas

import kotlinx.coroutines.CoroutineScope
import com.garlano.digital_health_android.ui.screens.main.totalusage.visuals.VisualsFragment

class LoadTopAppsSection(private val fragment: VisualsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        VisualsFragment.collectAppComparison(fragment)
    }
}
