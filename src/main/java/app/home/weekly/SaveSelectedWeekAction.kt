/*
 * Selects the week now if chart data has loaded. Otherwise it stores the week so reloadData sends
 * it after loading.
 */
package app.home.weekly

class SaveSelectedWeekAction (
    private val viewModel: HomeWeeklyUsageViewModel,
    private val weekId: Long
) {

    suspend operator fun invoke() {
        if (viewModel.selectedAppDetail.value != null) {
            viewModel.navigationEvents.send(SelectedWeek(weekId))
        } else {
            viewModel.selectedWeekFlow.value = weekId
        }
    }
}
