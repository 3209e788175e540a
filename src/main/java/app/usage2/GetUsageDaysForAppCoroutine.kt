package app.usage2

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.usage.dao.UsageDaysCallable

/**
 * Lists the distinct local days, newest first, on which one app has hourly usage in a half-open
 * millisecond range. Room's coroutine executor runs the bound query with a cancellation signal.
 * The day strings are parsed by dateConverter into a LinkedHashSet, which keeps that order.
 */
suspend fun UsageRepository.`GetUsageDaysForAppCoroutine`(packageName: String?, startTimestamp: Long, endTimestamp: Long) = appUsageHourlyDao.let { __dao ->
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // Start and end are bound before the application id, matching the placeholder order in the
    // SQL.
    val _sql: String = "SELECT DISTINCT strftime('%Y-%m-%d', hour_timestamp / 1000, 'unixepoch', 'localtime') AS day FROM app_usage_hourly WHERE hour_timestamp >= ? AND hour_timestamp < ? AND application_id = ? ORDER BY day DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, startTimestamp)
    _argIndex = 2
    _statement.bindLong(_argIndex, endTimestamp)
    _argIndex = 3
    // In SQL, "application_id = NULL" is never true. A null packageName therefore matches no rows
    // and yields an empty set.
    if (packageName == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, packageName)
    }
    CoroutinesRoom.execute(
        db = __dao.__db,
        inTransaction = false,
        cancellationSignal = _cancellationSignal,
        callable = UsageDaysCallable(__dao, _statement, 1)
    )
}.map { dateConverter.parseDate(it) }.toCollection(LinkedHashSet())
