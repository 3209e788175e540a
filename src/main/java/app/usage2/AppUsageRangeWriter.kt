/*
 * Passes the repository database and an AppUsageRangeWriteBlock built from these arguments to
 * g_2.O.
 */
package app.usage2

import com.facebook.appevents.g_2

suspend fun appUsageRangeWriter(
    startTime: Long,
    endTime: Long,
    repository: UsageRepository,
    applicationId: String,
) = g_2.O(
    repository.database,
    AppUsageRangeWriteBlock(startTime, endTime, repository, applicationId),
)
