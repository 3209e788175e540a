/*
 * Passes the repository database and a UsageRangeDeleteBlock over the given time range to g_2.O.
 */
package app.usage2

import com.facebook.appevents.g_2

suspend fun usageRangeDelete(
    repository: UsageRepository,
    startTimeMs: Long,
    endTimeMs: Long,
) = g_2.O(
    repository.database,
    UsageRangeDeleteBlock(repository, startTimeMs, endTimeMs),
)
