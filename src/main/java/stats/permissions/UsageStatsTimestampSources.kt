/*
 * Bundles the statistics repository with the clock, without a permission checker.
 */
package stats.permissions

import app.date.DateBoundaries
import app.statistics.UsageStatsRepository

class UsageStatsTimestampSources(
    val statisticsDataSource: UsageStatsRepository,
    val timestampDataSource: DateBoundaries
) {
}
