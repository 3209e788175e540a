package weekly

/** What the weekly usage screen's chart area shows while its week data loads. */
sealed class WeeklyUsageState {
    object Idle : WeeklyUsageState()
    object Loading : WeeklyUsageState()
    object Synchronizing : WeeklyUsageState()
    /** The load found no usage records. */
    object Empty : WeeklyUsageState()
    /** The chart data is loaded. */
    object Full : WeeklyUsageState()
}
