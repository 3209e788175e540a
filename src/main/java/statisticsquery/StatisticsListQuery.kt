package statisticsquery

import kotlinx.coroutines.CoroutineScope
import repository.StatisticsRepository

/**
 * The statistics loader's first query, as the block it runs on the repository's dispatcher: the
 * repository's source is the usage-access check, so the block answers whether access is granted.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun StatisticsListQuery(repo: StatisticsRepository, unused: Nothing?): suspend CoroutineScope.() -> Boolean = {
    repo.usagePermissionChecker.hasUsagePermission()
}
