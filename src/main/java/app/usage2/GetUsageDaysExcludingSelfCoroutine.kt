/*
 * Lists the distinct local days, newest first, on which any app other than this one has hourly
 * usage in a half-open millisecond range. The SQL query runs through Room's coroutine executor
 * with a cancellation signal. Each returned day string is then parsed by dateConverter into a
 * LinkedHashSet, which keeps the query's descending order and drops repeated parsed values.
 */
package app.usage2

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.usage.dao.UsageDaysCallable

suspend fun UsageRepository.`GetUsageDaysExcludingSelfCoroutine`(startTimestamp: Long, endTimestamp: Long) =
    appUsageHourlyDao.let { __dao ->
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        // Rows at 23:00 and at 01:00 on adjacent local days give two day strings. Two rows on the
        // same local day give only one.
        val _sql: String = "SELECT DISTINCT strftime('%Y-%m-%d', hour_timestamp / 1000, 'unixepoch', 'localtime') AS day FROM app_usage_hourly WHERE application_id != ? AND hour_timestamp >= ? AND hour_timestamp < ? ORDER BY day DESC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        var _argIndex: Int = 1
        // This app's own package is left out of the result
        _statement.bindString(_argIndex, "screen.time.tracker.digital.health")
        // Values are bound in placeholder order: the excluded id, then start, then end.
        _argIndex = 2
        _statement.bindLong(_argIndex, startTimestamp)
        _argIndex = 3
        _statement.bindLong(_argIndex, endTimestamp)
        CoroutinesRoom.execute(
            db = __dao.__db,
            inTransaction = false,
            cancellationSignal = _cancellationSignal,
            callable = UsageDaysCallable(__dao, _statement, 0)
        )
    }.map { dateConverter.parseDate(it) }.toCollection(LinkedHashSet())
