/*
 * Passes the repository database and a ClearAppUsageBlock for applicationId to g_2.O.
 */
package app.usage2

import com.facebook.appevents.g_2

suspend fun clearAppUsage(
    repository: UsageRepository,
    applicationId: String?,
) = g_2.O(repository.database, ClearAppUsageBlock(repository, applicationId))
