/*
 * Selects the week of a tapped chart bar. Only the week whose timestamp equals startOfThisWeek
 * gets ShowBenchmarkEvent with the weekly count. Any other week, or a missing bar, gets
 * HideBenchmarkEvent.
 */
package app.home.weekly

class LoadWeeklyTotalAction(
    private val viewModel: HomeWeeklyUsageViewModel,
    private val weekId: Int,
) {
    suspend operator fun invoke() {
        val weekTimestamp = viewModel.selectedAppDetail.value?.barEntries?.get(weekId)?.weekTimestamp
        // A null chart or bar clears the selection as well.
        viewModel.selectedWeek.value = weekTimestamp
        val currentWeekStart = viewModel.timestampDataSource.startOfThisWeek()
        if (weekTimestamp == null || weekTimestamp != currentWeekStart) {
            viewModel.navigationEvents.send(HideBenchmarkEvent)
            return
        }
        val count = viewModel.appCategoryRepository.loadWeeklyCount()
        viewModel.navigationEvents.send(ShowBenchmarkEvent(count))
    }
}
