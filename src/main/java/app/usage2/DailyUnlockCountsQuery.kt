/*
 * Sums device unlocks per local calendar day over a half-open millisecond range. It binds one SQL
 * query on the unlocks DAO's database and runs it through Room's coroutine executor with a
 * cancellation signal, without opening a transaction of its own.
 */
package app.usage2

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.usage.dao.UnlockCountsCallable

suspend fun UsageRepository.DailyUnlockCountsQuery(startTimestamp: Long, endTimestamp: Long) =
    deviceUnlocksDao.let { __dao ->
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        // hour_timestamp is stored in milliseconds, hence the division by 1000 before 'unixepoch'.
        // Two hourly rows on the same local day with 3 and 2 unlocks give one row with count 5,
        // and the oldest day comes first.
        val _sql: String = "SELECT DISTINCT strftime('%Y-%m-%d', hour_timestamp / 1000, 'unixepoch', 'localtime') AS date, SUM(number_of_unlocks) as count FROM Device_Unlocks WHERE hour_timestamp >= ? AND hour_timestamp < ? GROUP BY date ORDER BY date ASC"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, startTimestamp)
        _argIndex = 2
        _statement.bindLong(_argIndex, endTimestamp)
        CoroutinesRoom.execute(
            db = __dao.__db,
            inTransaction = false,
            cancellationSignal = _cancellationSignal,
            callable = UnlockCountsCallable(__dao, _statement, 0)
        )
    }
