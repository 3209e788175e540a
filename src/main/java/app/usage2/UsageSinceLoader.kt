package app.usage2

import com.facebook.appevents.g_2

/**
 * Runs [UsageSinceBlock] inside a database transaction.
 */
suspend fun usageSinceLoader(
    repository: UsageRepository,
    sinceTimeMs: Long,
    untilTimeMs: Long,
): Map<String, Long> = g_2.O(repository.database, UsageSinceBlock(repository, sinceTimeMs, untilTimeMs))
