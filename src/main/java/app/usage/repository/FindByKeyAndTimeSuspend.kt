/*
 * Suspending extension that passes key and time to durationForPackageBefore and returns the
 * result.
 */
package app.usage.repository

suspend fun ReportStatisticsGateway.find(
    key: String,
    time: Long,
) =
    dataSource.durationForPackageBefore(key, time)
