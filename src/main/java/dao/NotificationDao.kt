package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.usage.entity.NotificationEntity

/**
 * Notifications table: one row per notification another app posted.
 */
class NotificationDao(val __db: RoomDatabase) {
  private val __insertionAdapterOfNotificationEntity: EntityInsertionAdapter<NotificationEntity> =
      object : EntityInsertionAdapter<NotificationEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `Notifications` (`application_id`,`post_timestamp`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: NotificationEntity) {
          statement.bindString(1, entity.applicationId)
          statement.bindLong(2, entity.postTimestamp)
        }
      }

  suspend fun insert(entity: NotificationEntity) =
      __db.writeQuery { __insertionAdapterOfNotificationEntity.insert(entity) }

  /**
   * Notifications posted in [startTimestamp, endTimestamp); a null application id counts every app.
   */
  suspend fun countBetween(startTimestamp: Long, endTimestamp: Long, applicationId: String?): Int =
      __db.readQuery(
          acquireQuery(
              "SELECT COUNT(*) FROM Notifications WHERE post_timestamp >= ? AND post_timestamp < ? AND (? IS NULL OR application_id = ?)",
              startTimestamp, endTimestamp, applicationId, applicationId,
          ),
      ) { if (it.moveToFirst()) it.getInt(0) else 0 }

  /**
   * Notifications per local calendar period in [startTimestamp, endTimestamp), oldest first:
   * period is an strftime format ('%Y-%W' for weeks, '%Y-%m-%d' for days); a null application id
   * counts every app.
   */
  suspend fun countsPer(period: String, startTimestamp: Long, endTimestamp: Long, applicationId: String?): Map<String, Int> =
      __db.readQuery(
          acquireQuery(
              "SELECT strftime(?, post_timestamp / 1000, 'unixepoch', 'localtime') AS period, COUNT(*) FROM Notifications WHERE post_timestamp >= ? AND post_timestamp < ? AND (? IS NULL OR application_id = ?) GROUP BY period ORDER BY period ASC",
              period, startTimestamp, endTimestamp, applicationId, applicationId,
          ),
      ) { cursor -> cursor.toMap({ it.getString(0) }, { it.getInt(1) }) }
}
