/*
 * Stores device unlock counts per hour, keyed by the hour's start, then sums them over a range or
 * clears the table. Writes run in a transaction through writeQuery, and the sum runs through
 * readQuery.
 */
package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entity.AppCountEntity

/**
 * Device_Unlocks table: unlocks per hour start.
 */
class DeviceUnlocksDao(val __db: RoomDatabase) {
  private val __insertionAdapterOfAppCountEntity: EntityInsertionAdapter<AppCountEntity> =
      object : EntityInsertionAdapter<AppCountEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `Device_Unlocks` (`hour_timestamp`,`number_of_unlocks`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: AppCountEntity) {
          // appId carries the hour's start timestamp, so it fills hour_timestamp. The Int count is
          // widened to Long for binding.
          statement.bindLong(1, entity.appId)
          statement.bindLong(2, entity.count.toLong())
        }
      }

  /** An hour already stored takes the newer count. */
  suspend fun insertAll(entities: List<AppCountEntity>) =
      __db.writeQuery { __insertionAdapterOfAppCountEntity.insert(entities) }

  /** Unlocks summed over [startTimestamp, endTimestamp); 0 when none were stored. */
  suspend fun countBetween(startTimestamp: Long, endTimestamp: Long): Int =
      __db.readQuery(
          acquireQuery(
              "SELECT TOTAL(number_of_unlocks) FROM Device_Unlocks WHERE hour_timestamp >= ? AND hour_timestamp < ?",
              startTimestamp, endTimestamp,
          ),
      ) { if (it.moveToFirst()) it.getInt(0) else 0 }

  /**
   * execSQL runs inside the transaction that writeQuery begins, so the delete is committed when
   * that transaction ends successfully.
   */
  suspend fun deleteAll() =
      __db.writeQuery { __db.openHelper.writableDatabase.execSQL("DELETE FROM Device_Unlocks") }
}
