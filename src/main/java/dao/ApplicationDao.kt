/*
 * Saves and looks up each application's name by id. Inserts run through writeQuery in one
 * transaction, and getName runs through readQuery off the main thread; both suspend until done.
 */
package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.usage.entity.ApplicationEntity

/**
 * Application table: the label of each application id.
 */
class ApplicationDao(val __db: RoomDatabase) {
  private val __insertionAdapterOfApplicationEntity: EntityInsertionAdapter<ApplicationEntity> =
      object : EntityInsertionAdapter<ApplicationEntity>(__db) {
        // When a row conflicts on a unique key, SQLite drops the stored row and inserts this one,
        // so a newer name wins.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `Application` (`application_id`,`name`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ApplicationEntity) {
          // Bind indexes start at 1 and follow the column order in createQuery: id first, then
          // name.
          statement.bindString(1, entity.applicationId)
          statement.bindString(2, entity.name)
        }
      }

  suspend fun insert(entity: ApplicationEntity) =
      __db.writeQuery { __insertionAdapterOfApplicationEntity.insert(entity) }

  /** The stored label, or null when the application is not stored. */
  suspend fun getName(applicationId: String?): String? =
      __db.readQuery(
          acquireQuery("SELECT name FROM Application WHERE application_id = ?", applicationId),
      ) { if (it.moveToFirst()) it.getString(0) else null }
}
