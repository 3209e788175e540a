package app.overview

import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment

suspend fun TotalUsageFragment.collectTabStates() {
    // Kind 2 makes the collector read every action as a TotalUsageEvent.
    I9.d_2(viewModel.actionChannel).collect(TotalUsageEventCollector(this, 2))
}
