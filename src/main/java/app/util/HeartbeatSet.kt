package app.util

import app.statistics.UsageStatsRepository

/** Notifications grouped by period, for the statistics screen's notifications chart. */
class HeartbeatSet(val repository: UsageStatsRepository)

/** The notifications posted in the period starting at [timestamp]. */
data class NumNotificationsGroupedByTimestamp(val timestamp: Long, val count: Int)
