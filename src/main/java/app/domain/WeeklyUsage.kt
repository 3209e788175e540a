package app.domain

/** Screen time of one week: timestamp is the week's first local midnight (Sunday). */
data class WeeklyUsage(
    val timestamp: Long,
    val timeSpentInMs: Long
) {
    val weekStart: Long get() = timestamp
}
