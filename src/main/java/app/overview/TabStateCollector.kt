package app.overview

import kotlinx.coroutines.flow.receiveAsFlow
import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun TotalUsageFragment.collectTabStates() {
    // Kind 2 makes the collector read every action as a TotalUsageEvent.
    viewModel.actionChannel.receiveAsFlow().collect(TotalUsageEventCollector(this, 2))
}

/** The screen's launcher starts this block in its scope; the continuation slot is unused. */
class TabStateCollector(private val fragment: TotalUsageFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.collectTabStates()
    }
}
