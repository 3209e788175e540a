package app.usage2

import com.facebook.appevents.g_2

/**
 * Runs [AppUsageSummaryBlock] inside a database transaction.
 */
suspend fun appUsageSummaryLoader(
    startTime: Long,
    endTime: Long,
    repository: UsageRepository,
    applicationId: String,
): Long = g_2.O(
    repository.database,
    AppUsageSummaryBlock(startTime, endTime, repository, applicationId),
)
