package app.ui.usage

class SelectedDayPersister(
    private val vm: DailyUsageViewModel,
    private val day: Long
) {

    suspend fun persist() {
        // Until dailyUsage is set, the day waits in categoryUsage for AppListSyncer to send.
        val uiReady = vm.dailyUsage.value != null
        if (uiReady) {
            vm.refreshEvents.send(SelectedDayEvent(day))
        } else {
            // Guarda el día hasta que la UI cargue los datos necesarios
            vm.categoryUsage.value = day
        }
    }
}
