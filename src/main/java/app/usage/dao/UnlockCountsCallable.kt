package app.usage.dao

import androidx.room.RoomSQLiteQuery
import app.domain.DeviceUnlockGrouped
import dao.DeviceUnlocksDao
import dao.readCursor
import java.util.concurrent.Callable

/**
 * Reads the date and count columns of the unlock queries. kind names the call site (0 per day,
 * 1 per week); both read the same columns.
 */
class UnlockCountsCallable(
    private val dao: DeviceUnlocksDao,
    private val statement: RoomSQLiteQuery,
    private val kind: Int,
) : Callable<List<DeviceUnlockGrouped>> {
  override fun call(): List<DeviceUnlockGrouped> =
      dao.__db.readCursor(statement) { cursor ->
        val date = cursor.getColumnIndexOrThrow("date")
        val count = cursor.getColumnIndexOrThrow("count")
        val result = ArrayList<DeviceUnlockGrouped>(cursor.count)
        while (cursor.moveToNext()) result.add(DeviceUnlockGrouped(cursor.getString(date), cursor.getInt(count)))
        result
      }
}
