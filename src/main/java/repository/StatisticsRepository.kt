package repository

import permission.usage.UsagePermissionCheckerImpl
import kotlinx.coroutines.CoroutineDispatcher

/** The statistics screen's source: the usage-access check its queries depend on and their dispatcher. */
class StatisticsRepository(val usagePermissionChecker: UsagePermissionCheckerImpl, val dispatcher: CoroutineDispatcher)
