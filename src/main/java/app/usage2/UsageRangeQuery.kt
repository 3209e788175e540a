/*
 * Passes the repository database and a UsageRangeQueryBlock over the time range to g_2.O.
 */
package app.usage2

import com.facebook.appevents.g_2

suspend fun usageRangeQuery(
    repository: UsageRepository,
    startTimeMs: Long,
    endTimeMs: Long,
): Map<String, Long> = g_2.O(
    repository.database,
    UsageRangeQueryBlock(repository, startTimeMs, endTimeMs),
)
