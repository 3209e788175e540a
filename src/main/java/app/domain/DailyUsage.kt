package app.domain

/** Screen time of one day: timestamp is the day's local midnight in epoch milliseconds. */
data class DailyUsage(
    val timestamp: Long,
    val timeSpentInMs: Long
)
