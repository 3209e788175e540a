package app.statistics

import android.app.Application
import app.domain.UsagePerHour
import chart.data.ChartEntryMapper
import data.model.AppUsagePerHourLineChartData

/** Turns the statistics into chart data. */
class UsageStatsMapper {
    /** Usage per hour as line entries: x the hour, y the minutes used. */
    suspend fun toMultiStackedBarChart(usagePerHour: UsagePerHour, application: Application): AppUsagePerHourLineChartData =
        ChartEntryMapper(0).map(usagePerHour) as AppUsagePerHourLineChartData
}
