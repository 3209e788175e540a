/*
 * Passes the repository database and a lambda that calls appWeeksQuery to g_2.O, returning the
 * week set.
 */
package app.usage2

import com.facebook.appevents.g_2

/**
 * Runs [appWeeksQuery] inside a database transaction.
 */
suspend fun appWeeksLoader(
    startTime: Long,
    endTimeExclusive: Long,
    repository: UsageRepository,
    applicationId: String?,
): Set<Long> = g_2.O(repository.database) {
    appWeeksQuery(startTime, endTimeExclusive, repository, applicationId)
}
