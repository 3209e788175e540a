package app.usage2

/** Time one app used per local day ('yyyy-mm-dd') in [startTime, endTime). */
class AppUsageRangeFetchBlock(
    private val startTime: Long,
    private val endTime: Long,
    private val repository: UsageRepository,
    private val applicationId: String,
) : suspend () -> Map<String, Long?> {
    override suspend fun invoke() =
        repository.appUsageHourlyDao.getDailyUsageForApp(startTime, endTime, applicationId)
}

/** Time one app used per hour start in [startTime, endTime). */
class AppUsageRangeQueryBlock(
    private val startTime: Long,
    private val endTime: Long,
    private val repository: UsageRepository,
    private val applicationId: String,
) : suspend () -> Map<Long, Long> {
    override suspend fun invoke() =
        repository.appUsageHourlyDao.getHourlyUsageForApp(startTime, endTime, applicationId)
}

/** Deletes one app's hourly rows in [startTime, endTime). */
class AppUsageRangeWriteBlock(
    private val startTime: Long,
    private val endTime: Long,
    private val repository: UsageRepository,
    private val applicationId: String,
) : suspend () -> Unit {
    override suspend fun invoke() =
        repository.appUsageHourlyDao.deleteBetween(startTime, endTime, applicationId)
}

/** Total time one app used in [startTime, endTime). */
class AppUsageSummaryBlock(
    private val startTime: Long,
    private val endTime: Long,
    private val repository: UsageRepository,
    private val applicationId: String,
) : suspend () -> Long {
    override suspend fun invoke() =
        repository.appUsageHourlyDao.getUsageForApp(startTime, endTime, applicationId).sumOf { it.timeUsedInMs }
}

/** The category stored for the app, or null. */
class ClearAppUsageBlock(
    private val repository: UsageRepository,
    private val applicationId: String?,
) : suspend () -> String? {
    override suspend fun invoke() = repository.appCategoryDao.getCategory(applicationId)
}

/** The label stored for the app, or null. */
class ResetAppUsageBlock(
    private val repository: UsageRepository,
    private val applicationId: String?,
) : suspend () -> String? {
    override suspend fun invoke() = repository.applicationDao.getName(applicationId)
}

/** Deletes every app's hourly rows in [startTimeMs, endTimeMs). */
class UsageRangeDeleteBlock(
    private val repository: UsageRepository,
    private val startTimeMs: Long,
    private val endTimeMs: Long,
) : suspend () -> Unit {
    override suspend fun invoke() = repository.appUsageHourlyDao.deleteBetween(startTimeMs, endTimeMs, null)
}

/** Time used per app in [startTimeMs, endTimeMs), most used first. */
class UsageRangeQueryBlock(
    private val repository: UsageRepository,
    private val startTimeMs: Long,
    private val endTimeMs: Long,
) : suspend () -> Map<String, Long> {
    override suspend fun invoke() = repository.appUsageHourlyDao.getTotalsPerApp(startTimeMs, endTimeMs, false)
}

/** Sessions per app in [sinceTimeMs, untilTimeMs), most first. */
class UsageSinceBlock(
    private val repository: UsageRepository,
    private val sinceTimeMs: Long,
    private val untilTimeMs: Long,
) : suspend () -> Map<String, Long> {
    override suspend fun invoke() = repository.appUsageHourlyDao.getTotalsPerApp(sinceTimeMs, untilTimeMs, true)
}
