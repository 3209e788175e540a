/*
 * Reads and writes hourly per-application usage rows through Room. Writes run inside writeQuery.
 * Reads bind their arguments with acquireQuery and hand the cursor to a mapping function through
 * readQuery. Every query filters hour_timestamp to start ≤ t < end, so adjacent ranges never count
 * the same hour twice. Timestamps are epoch milliseconds, and the per-day query divides them by
 * 1000 and groups by local date.
 */
package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.usage.entity.AppUsageHourlyEntity

/**
 * App_Usage_Hourly table: time used and sessions per application and hour. Ranges are start
 * inclusive, end exclusive.
 */
class AppUsageHourlyDao(val __db: RoomDatabase) {
  /**
   * A single insertion adapter is kept for the DAO and reused by every insertAll call.
   */
  private val __insertionAdapterOfAppUsageHourlyEntity: EntityInsertionAdapter<AppUsageHourlyEntity> =
      object : EntityInsertionAdapter<AppUsageHourlyEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `App_Usage_Hourly` (`application_id`,`hour_timestamp`,`time_used_in_ms`,`num_sessions`) VALUES (?,?,?,?)"

        // Arguments are bound in the same order as the INSERT column list; changing one without
        // the other puts values into the wrong columns.
        override fun bind(statement: SupportSQLiteStatement, entity: AppUsageHourlyEntity) {
          statement.bindString(1, entity.applicationId)
          statement.bindLong(2, entity.hourTimestamp)
          statement.bindLong(3, entity.timeUsedInMs)
          // numSessions is an Int widened to Long, because the statement binds integers only as
          // longs.
          statement.bindLong(4, entity.numSessions.toLong())
        }
      }

  /** Rows for an application and hour already stored are replaced by the newer values. */
  suspend fun insertAll(entities: List<AppUsageHourlyEntity>) =
      __db.writeQuery { __insertionAdapterOfAppUsageHourlyEntity.insert(entities) }

  /**
   * Returns all applications' rows in the range, oldest hour first. For example, a range of 10:00
   * to 12:00 returns the 10:00 and 11:00 rows but not the 12:00 row.
   */
  suspend fun getUsage(startTimestamp: Long, endTimestamp: Long): List<AppUsageHourlyEntity> =
      __db.readQuery(
          acquireQuery(
              "SELECT * FROM App_Usage_Hourly WHERE hour_timestamp >= ? AND hour_timestamp < ? ORDER BY hour_timestamp ASC",
              startTimestamp, endTimestamp,
          ),
          ::readEntities,
      )

  /**
   * Applies the same half-open range as getUsage, narrowed to the rows of one application id.
   */
  suspend fun getUsageForApp(startTimestamp: Long, endTimestamp: Long, applicationId: String?): List<AppUsageHourlyEntity> =
      __db.readQuery(
          acquireQuery(
              "SELECT * FROM App_Usage_Hourly WHERE hour_timestamp >= ? AND hour_timestamp < ? AND application_id = ? ORDER BY hour_timestamp ASC",
              startTimestamp, endTimestamp, applicationId,
          ),
          ::readEntities,
      )

  /** Time used by one application per local day ('yyyy-mm-dd'), oldest day first. */
  suspend fun getDailyUsageForApp(startTimestamp: Long, endTimestamp: Long, applicationId: String): Map<String, Long?> =
      __db.readQuery(
          acquireQuery(
              "SELECT strftime('%Y-%m-%d', hour_timestamp / 1000, 'unixepoch', 'localtime') AS day, SUM(time_used_in_ms) FROM App_Usage_Hourly WHERE hour_timestamp >= ? AND hour_timestamp < ? AND application_id = ? GROUP BY day ORDER BY day ASC",
              startTimestamp, endTimestamp, applicationId,
          ),
      ) { cursor -> cursor.toMap({ it.getString(0) }, { if (it.isNull(1)) null else it.getLong(1) }) }

  /** Time used by one application per hour start, oldest hour first. */
  suspend fun getHourlyUsageForApp(startTimestamp: Long, endTimestamp: Long, applicationId: String): Map<Long, Long> =
      __db.readQuery(
          acquireQuery(
              "SELECT hour_timestamp, time_used_in_ms FROM App_Usage_Hourly WHERE hour_timestamp >= ? AND hour_timestamp < ? AND application_id = ? ORDER BY hour_timestamp ASC",
              startTimestamp, endTimestamp, applicationId,
          ),
      ) { cursor -> cursor.toMap({ it.getLong(0) }, { it.getLong(1) }) }

  /** Time used or sessions summed per application, most first. */
  suspend fun getTotalsPerApp(startTimestamp: Long, endTimestamp: Long, sessions: Boolean): Map<String, Long> =
      __db.readQuery(
          acquireQuery(
              if (sessions) {
                "SELECT application_id, SUM(num_sessions) AS total FROM App_Usage_Hourly WHERE hour_timestamp >= ? AND hour_timestamp < ? GROUP BY application_id ORDER BY total DESC"
              } else {
                "SELECT application_id, SUM(time_used_in_ms) AS total FROM App_Usage_Hourly WHERE hour_timestamp >= ? AND hour_timestamp < ? GROUP BY application_id ORDER BY total DESC"
              },
              startTimestamp, endTimestamp,
          ),
      ) { cursor -> cursor.toMap({ it.getString(0) }, { it.getLong(1) }) }

  /** A null application id deletes the range for every application. */
  suspend fun deleteBetween(startTimestamp: Long, endTimestamp: Long, applicationId: String?) =
      __db.writeQuery {
        // applicationId is bound to both placeholders, since each ? takes its own argument. For
        // example, with 'a.b', the IS NULL test is false, so only rows with application_id 'a.b'
        // in the range are removed.
        __db.openHelper.writableDatabase.execSQL(
            "DELETE FROM App_Usage_Hourly WHERE hour_timestamp >= ? AND hour_timestamp < ? AND (? IS NULL OR application_id = ?)",
            arrayOf(startTimestamp, endTimestamp, applicationId, applicationId),
        )
      }

  /**
   * Clears every row of the table, whatever its hour or application.
   */
  suspend fun deleteAll() =
      __db.writeQuery { __db.openHelper.writableDatabase.execSQL("DELETE FROM App_Usage_Hourly") }

  /**
   * Maps each row of a SELECT * cursor to an entity.
   */
  private fun readEntities(cursor: android.database.Cursor): List<AppUsageHourlyEntity> {
    // Column indexes are looked up by name once before the loop, so the table's column order does
    // not matter. A missing column throws.
    val _cursorIndexOfApplicationId = cursor.getColumnIndexOrThrow("application_id")
    val _cursorIndexOfHourTimestamp = cursor.getColumnIndexOrThrow("hour_timestamp")
    val _cursorIndexOfTimeUsedInMs = cursor.getColumnIndexOrThrow("time_used_in_ms")
    val _cursorIndexOfNumSessions = cursor.getColumnIndexOrThrow("num_sessions")
    // The list is sized to the row count up front; an empty cursor gives an empty list.
    val _result = ArrayList<AppUsageHourlyEntity>(cursor.count)
    // A fresh cursor starts before its first row, so this loop visits each row once.
    while (cursor.moveToNext()) {
      _result.add(
          AppUsageHourlyEntity(
              cursor.getString(_cursorIndexOfApplicationId),
              cursor.getLong(_cursorIndexOfHourTimestamp),
              cursor.getLong(_cursorIndexOfTimeUsedInMs),
              cursor.getInt(_cursorIndexOfNumSessions),
          ),
      )
    }
    return _result
  }
}
