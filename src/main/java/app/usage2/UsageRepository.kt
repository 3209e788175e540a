package app.usage2

import androidx.room.withTransaction
import app.date.DateBoundaries
import app.domain.NotificationPerWeek
import app.domain.TimeCount
import app.usage.entity.AppCategoryEntity
import app.usage.entity.AppUsageHourlyEntity
import app.usage.entity.ApplicationEntity
import app.usage.entity.NotificationEntity
import com.garlano.digital_health_android.datasources.storage.room.database.AppRoomDatabase
import dao.AppCategoryDao
import dao.AppUsageHourlyDao
import dao.ApplicationDao
import dao.DeviceUnlocksDao
import dao.NotificationDao
import entity.AppCountEntity
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The app's Room data source: the database, its five DAOs, the date parser for the day and week
 * keys the queries return, and the dispatcher callers run the queries on.
 */
class UsageRepository(
    val database: AppRoomDatabase,
    val notificationDao: NotificationDao,
    val appUsageHourlyDao: AppUsageHourlyDao,
    val appCategoryDao: AppCategoryDao,
    val deviceUnlocksDao: DeviceUnlocksDao,
    val applicationDao: ApplicationDao,
    val dateConverter: DateBoundaries,
    val dispatcher: CoroutineDispatcher,
) {
    val db: AppRoomDatabase get() = database
    val usageDao: AppUsageHourlyDao get() = appUsageHourlyDao
    val weekParser: DateBoundaries get() = dateConverter

    /** Hourly rows of every app in [start, end), oldest hour first. */
    suspend fun usageDays(start: Long, end: Long): List<AppUsageHourlyEntity> =
        appUsageHourlyDao.getUsage(start, end)

    /** Hourly rows of one app in [start, end), oldest hour first. */
    suspend fun usageDaysForApp(start: Long, end: Long, applicationId: String): List<AppUsageHourlyEntity> =
        appUsageHourlyDao.getUsageForApp(start, end, applicationId)

    /** Stores a sync's hourly usage and unlocks together: both or neither. */
    suspend fun replaceUsage(hourly: List<AppUsageHourlyEntity>, unlocks: List<AppCountEntity>) =
        database.withTransaction {
            appUsageHourlyDao.insertAll(hourly)
            deviceUnlocksDao.insertAll(unlocks)
        }

    /** Empties the usage and unlock tables, which a new sync fills again. */
    suspend fun ClearUsageCacheBlock() {
        appUsageHourlyDao.deleteAll()
        deviceUnlocksDao.deleteAll()
    }

    /** Stores an application's label. */
    suspend fun DeleteAppUsageBlock(applicationId: String, name: String) =
        applicationDao.insert(ApplicationEntity(applicationId, name))

    /** Unlocks summed over [startTime, endTime). */
    suspend fun GetUnlockCountsBlock(startTime: Long, endTime: Long): Int =
        deviceUnlocksDao.countBetween(startTime, endTime)

    /** Stores one notification posted by packageName at timestamp. */
    suspend fun InsertAppUsageBlock(packageName: String, timestamp: Long) =
        notificationDao.insert(NotificationEntity(packageName, timestamp))

    /** Stores categoryName as the category of applicationId. */
    suspend fun ReplaceAppUsageBlock(categoryName: String, applicationId: String) =
        appCategoryDao.insert(AppCategoryEntity(categoryName, applicationId))

    /** Notifications of every app per week in [start, end), oldest week first, under the week's label. */
    suspend fun weeklySummary(start: Long, end: Long): List<NotificationPerWeek> =
        notificationDao.countsPer("%Y-%W", start, end, null).map { NotificationPerWeek(it.key, it.value) }

    /** Notifications of every app per day in [start, end), oldest day first. */
    suspend fun dailySummary(start: Long, end: Long): List<TimeCount> = daySummary(start, end, null)

    /** Notifications of one app per day in [start, end) (a week), oldest day first. */
    suspend fun weeklySummary(start: Long, end: Long, applicationId: String): List<TimeCount> =
        daySummary(start, end, applicationId)

    private suspend fun daySummary(start: Long, end: Long, applicationId: String?): List<TimeCount> =
        notificationDao.countsPer("%Y-%m-%d", start, end, applicationId)
            .map { TimeCount(dateConverter.parseDate(it.key), it.value) }
}
