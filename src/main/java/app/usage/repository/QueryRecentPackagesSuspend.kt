/*
 * Returns the package names from PackageNamesLoader, passed through k0, that have no recorded use
 * between midnight twenty days ago and the tracker's current time. Daily usage stats from
 * UsageStatsManager supply the set of used names, and that set is subtracted.
 */
package app.usage.repository

import android.app.usage.UsageStatsManager
import app.common.IncludedLayouts
import app.install.PackageNamesLoader
import kotlinx.coroutines.withContext
import java.time.LocalTime
import java.time.ZonedDateTime

suspend fun IncludedLayouts.queryRecentPackages(): Set<String> {
    val boundaries = limitsTracker.boundaries
    // The window starts at local midnight twenty days back in the boundaries' zone. For example,
    // at 15:00 on the 21st it starts at 00:00 on the 1st.
    val startTime =
        ZonedDateTime.now(boundaries.zone).minusDays(20).with(LocalTime.MIDNIGHT)
            .toInstant()
            .toEpochMilli()
    val endTime = boundaries.now()

    val usageStatsList =
        limitsTracker.usageStatsManager.value.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY,
            startTime,
            endTime,
        )
    // Only entries whose lastTimeUsed falls between start and end count as recent. The set removes
    // repeats of a package that appears in several daily buckets.
    val recentPackages =
        usageStatsList
            .filter { it.lastTimeUsed in startTime..endTime }
            .map { it.packageName }
            .toSet()

    // Takes the loader's names, computed in installTimeProvider's dependencies context, and
    // removes the recently used ones. An empty stats list leaves every name in place.
    return h9.i_2.k0(
        withContext(installTimeProvider.dependencies, PackageNamesLoader(installTimeProvider)),
    ) - recentPackages
}
