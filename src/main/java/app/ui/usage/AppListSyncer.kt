package app.ui.usage

import app.domain.DeviceUsageDataReport
import data.model.DailyDeviceUsageBarChartData
import kotlinx.coroutines.withContext
import app.statistics.PeriodRecordsLoader
import usagetime.UsageTimeLoader

class AppListSyncer(
    private val vm: DailyUsageViewModel
) {

    suspend fun sync() {

        // 1) Load the usage records on the source's dispatcher
        val usageRecords = withContext(vm.statisticsSource.dispatcher) {
            PeriodRecordsLoader(vm.statisticsSource)()
        }

        // 2) Get the total usage time
        val totalTime = withContext(vm.timeRepository.dispatcher) {
            UsageTimeLoader(vm.timeRepository)()
        }

        // Returns before dailyUsage is set, so a waiting day stays in categoryUsage and loadUsage
        // is skipped; also keeps last() from throwing.
        if (usageRecords.isEmpty()) return      // Nothing to display

        // 3) Map the raw data model to the UI model, then expose it to the UI
        val uiModel = vm.uiMapperProvider.dailyChartMapper.map(
            DeviceUsageDataReport(usageRecords, totalTime)
        ) as DailyDeviceUsageBarChartData
        // Once set, SelectedDayPersister sends days directly instead of storing them.
        vm.dailyUsage.value = uiModel

        // 4) Notify the UI that data is ready for a specific day
        val pendingDay = vm.categoryUsage.value
        if (pendingDay == null) {
            // Default to the day of the last record
            vm.refreshEvents.send(SelectedDayEvent(usageRecords.last().timestamp))
        } else {
            // A day was requested while data was not yet available
            vm.refreshEvents.send(SelectedDayEvent(pendingDay))
            // Cleared so the waiting day is sent only once.
            vm.categoryUsage.value = null
        }

        vm.loadUsage()
    }
}
