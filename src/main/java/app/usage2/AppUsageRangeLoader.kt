package app.usage2

import com.facebook.appevents.g_2

/**
 * Runs [AppUsageRangeQueryBlock] inside a database transaction.
 */
suspend fun appUsageRangeLoader(
    startTime: Long,
    endTime: Long,
    repository: UsageRepository,
    applicationId: String,
): Map<Long, Long> = g_2.O(
    repository.database,
    AppUsageRangeQueryBlock(startTime, endTime, repository, applicationId),
)
