package app.usage.dao

import androidx.room.RoomSQLiteQuery
import dao.AppUsageHourlyDao
import dao.readCursor
import java.util.concurrent.Callable

/**
 * Reads the first column of every row as text: the day or week keys of the usage queries. kind
 * names the call site (0 days without this app, 1 days of one app, 2 weeks without this app, 3
 * weeks of one app); each reads the same single column.
 */
class UsageDaysCallable(
    private val dao: AppUsageHourlyDao,
    private val statement: RoomSQLiteQuery,
    private val kind: Int,
) : Callable<List<String>> {
  override fun call(): List<String> =
      dao.__db.readCursor(statement) { cursor ->
        val result = ArrayList<String>(cursor.count)
        while (cursor.moveToNext()) result.add(cursor.getString(0))
        result
      }
}
