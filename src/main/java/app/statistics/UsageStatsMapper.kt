package app.statistics

import android.app.Application
import app.domain.UsagePerHour
import chart.data.DeviceUnlocksMapper
import data.model.AppUsagePerHourLineChartData

/** The mappers that turn stored usage into what the usage screens show. */
class UsageStatsMapper(
    /** Days of device usage to the daily bar chart. */
    val dailyChartMapper: DeviceUnlocksMapper,
    /** Moments of per-app usage to the apps' names and shares. */
    val appUsageMapper: DeviceUnlocksMapper,
    /** One app's usage per hour to its line chart. */
    val hourlyAppUsageMapper: DeviceUnlocksMapper,
    /** Weeks of device usage to the weekly bar chart. */
    val weeklyChartMapper: DeviceUnlocksMapper,
) {
    /** Usage per hour as the statistics tab's line entries: x the hour, y the minutes used. */
    suspend fun toMultiStackedBarChart(usagePerHour: UsagePerHour, application: Application): AppUsagePerHourLineChartData =
        hourlyAppUsageMapper.map(usagePerHour) as AppUsagePerHourLineChartData
}
