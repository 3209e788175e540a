package dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.usage.entity.AppCategoryEntity

/**
 * Category table: the store category found for each application.
 */
class AppCategoryDao(val __db: RoomDatabase) {
  private val __insertionAdapterOfAppCategoryEntity: EntityInsertionAdapter<AppCategoryEntity> =
      object : EntityInsertionAdapter<AppCategoryEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `Category` (`category_name`,`application_id`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: AppCategoryEntity) {
          statement.bindString(1, entity.categoryName)
          statement.bindString(2, entity.applicationId)
        }
      }

  /** An application keeps one category; storing another replaces it. */
  suspend fun insert(entity: AppCategoryEntity) =
      __db.writeQuery { __insertionAdapterOfAppCategoryEntity.insert(entity) }

  /** The stored category name, or null when none is stored for the application. */
  suspend fun getCategory(applicationId: String?): String? =
      __db.readQuery(
          acquireQuery("SELECT category_name FROM Category WHERE application_id = ?", applicationId),
      ) { if (it.moveToFirst()) it.getString(0) else null }
}
