/*
 * Sends a navigation action to the view model's action channel, choosing the visuals or stats
 * screen from the target tab; with no saved argument, nothing is sent.
 */
package app.overview

class NavigateToUsageJob(
    private val viewModel: OverviewViewModel,
    private val target: TotalUsageTab
) {
    suspend fun run() {
        val arg = viewModel.totalUsageArgFlow.value ?: return
        val action = if (target == TotalUsageTab.Visuals) {
            NavigateToVisualsScreen(arg = arg)
        } else {
            NavigateToStatsScreen(arg = arg)
        }
        viewModel.actionChannel.send(action)
    }
}
