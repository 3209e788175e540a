package app.domain

/** Device usage in the day that starts at timestamp. */
data class DailyUsage(
    val timestamp: Long,
    val timeSpentInMs: Long
)
