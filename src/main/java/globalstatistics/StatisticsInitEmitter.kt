/*
 * Hands the event to the fragment, which collects the view model's events in
 * collectStatisticsState.
 */
package globalstatistics

/**
 * Emits [StatisticsEvent] into [GlobalStatisticsViewModel.events].
 */
internal suspend fun emitStatisticsInit(viewModel: GlobalStatisticsViewModel) {
    viewModel.events.send(StatisticsEvent)
}
