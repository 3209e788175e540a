package callback

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.garlano.digital_health_android.datasources.storage.room.database.AppRoomDatabase

/**
 * The schema delegate Room's generated database passes to RoomOpenHelper: creates the five tables
 * from the entity fields, records the schema identity hash that AppRoomDatabase_Impl checks, and
 * hands create and open on to the database and its builder callbacks.
 */
class OpenCallback(private val database: AppRoomDatabase) : RoomOpenHelper.Delegate(1) {

  override fun createAllTables(db: SupportSQLiteDatabase) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `Notifications` (`application_id` TEXT NOT NULL, `post_timestamp` INTEGER NOT NULL, PRIMARY KEY(`application_id`, `post_timestamp`))")
    db.execSQL("CREATE TABLE IF NOT EXISTS `App_Usage_Hourly` (`application_id` TEXT NOT NULL, `hour_timestamp` INTEGER NOT NULL, `time_used_in_ms` INTEGER NOT NULL, `num_sessions` INTEGER NOT NULL, PRIMARY KEY(`application_id`, `hour_timestamp`))")
    db.execSQL("CREATE TABLE IF NOT EXISTS `Device_Unlocks` (`hour_timestamp` INTEGER NOT NULL, `number_of_unlocks` INTEGER NOT NULL, PRIMARY KEY(`hour_timestamp`))")
    db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`category_name` TEXT NOT NULL, `application_id` TEXT NOT NULL, PRIMARY KEY(`application_id`))")
    db.execSQL("CREATE TABLE IF NOT EXISTS `Application` (`application_id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`application_id`))")
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
  }

  override fun dropAllTables(db: SupportSQLiteDatabase) {
    db.execSQL("DROP TABLE IF EXISTS `Notifications`")
    db.execSQL("DROP TABLE IF EXISTS `App_Usage_Hourly`")
    db.execSQL("DROP TABLE IF EXISTS `Device_Unlocks`")
    db.execSQL("DROP TABLE IF EXISTS `Category`")
    db.execSQL("DROP TABLE IF EXISTS `Application`")
    database.dispatchDestructiveMigration(db)
  }

  override fun onCreate(db: SupportSQLiteDatabase) = database.dispatchCreate(db)

  override fun onOpen(db: SupportSQLiteDatabase) = database.dispatchOpen(db)

  companion object {
    /** The identity hash AppRoomDatabase_Impl hands RoomOpenHelper for this schema. */
    const val IDENTITY_HASH = "da8e9ea01d2dbb978301eacd47f361a5"
  }
}
