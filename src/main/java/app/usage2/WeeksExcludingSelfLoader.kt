package app.usage2

import com.facebook.appevents.g_2

/**
 * Runs [weeksExcludingSelfQuery] inside a database transaction.
 */
suspend fun weeksExcludingSelfLoader(
    repository: UsageRepository,
    startTimeMs: Long,
    endTimeMs: Long,
): Set<Long> = g_2.O(repository.database) { weeksExcludingSelfQuery(repository, startTimeMs, endTimeMs) }
