/*
 * Passes the repository database and a ResetAppUsageBlock for appId to g_2.O.
 */
package app.usage2

import com.facebook.appevents.g_2

suspend fun resetAppUsage(
    repository: UsageRepository,
    appId: String?,
) = g_2.O(repository.database, ResetAppUsageBlock(repository, appId))
