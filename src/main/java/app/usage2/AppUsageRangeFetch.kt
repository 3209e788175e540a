package app.usage2

import com.facebook.appevents.g_2

/**
 * Runs [AppUsageRangeFetchBlock] inside a database transaction.
 */
suspend fun appUsageRangeFetch(
    startTime: Long,
    endTime: Long,
    repository: UsageRepository,
    applicationId: String,
): Map<String, Long?> = g_2.O(
    repository.database,
    AppUsageRangeFetchBlock(startTime, endTime, repository, applicationId),
)
