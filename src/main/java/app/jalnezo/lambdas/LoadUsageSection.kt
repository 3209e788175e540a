package app.jalnezo.lambdas

import F9.E_2
import com.garlano.digital_health_android.ui.screens.main.totalusage.visuals.VisualsFragment

/**
 * Suspending block that runs the usage line chart collection for fragment.
 */
class LoadUsageSection(private val fragment: VisualsFragment) : suspend (E_2) -> Unit {
    override suspend fun invoke(scope: E_2) {
        VisualsFragment.collectUsageLineChart(fragment)
    }
}
