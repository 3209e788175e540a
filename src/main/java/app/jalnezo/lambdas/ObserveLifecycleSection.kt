package app.jalnezo.lambdas

import F9.E_2
import androidx.lifecycle.f0
import com.garlano.digital_health_android.ui.screens.main.totalusage.visuals.VisualsFragment

class ObserveLifecycleSection(private val fragment: VisualsFragment) : suspend (E_2) -> Unit {
    override suspend fun invoke(scope: E_2) {
        // viewLifecycleOwner throws if the fragment has no view, so this must run while the view
        // exists.
        val owner = fragment.viewLifecycleOwner
        f0.l(owner, LifecycleCollectContinuation(fragment, null))
    }
}
