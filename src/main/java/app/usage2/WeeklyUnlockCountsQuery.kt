/*
 * Sums device unlocks per local year and week over a half-open millisecond range. It binds one SQL
 * query on the unlocks DAO's database and runs it through Room's coroutine executor with a
 * cancellation signal, outside any transaction of its own.
 */
package app.usage2

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.usage.dao.UnlockCountsCallable

suspend fun UsageRepository.WeeklyUnlockCountsQuery(startTimestamp: Long, endTimestamp: Long) =
    deviceUnlocksDao.let { __dao ->
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        // '%W' is SQLite's Monday-based week number, 00 to 53, and days before a year's first
        // Monday fall in week 00. A week that spans New Year therefore splits into two rows, one
        // per year, unless January 1 is a Monday.
        val _sql: String = "SELECT DISTINCT strftime('%Y-%W', hour_timestamp / 1000, 'unixepoch', 'localtime') AS date, SUM(number_of_unlocks) as count FROM Device_Unlocks WHERE hour_timestamp >= ? AND hour_timestamp < ? GROUP BY date ORDER BY date ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, startTimestamp)
        _argIndex = 2
        _statement.bindLong(_argIndex, endTimestamp)
        CoroutinesRoom.execute(
            db = __dao.__db,
            inTransaction = false,
            cancellationSignal = _cancellationSignal,
            callable = UnlockCountsCallable(__dao, _statement, 1)
        )
    }
