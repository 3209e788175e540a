package app.overview

import kotlinx.coroutines.flow.receiveAsFlow
import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment

suspend fun TotalUsageFragment.collectTabStates() {
    // Kind 2 makes the collector read every action as a TotalUsageEvent.
    viewModel.actionChannel.receiveAsFlow().collect(TotalUsageEventCollector(this, 2))
}
