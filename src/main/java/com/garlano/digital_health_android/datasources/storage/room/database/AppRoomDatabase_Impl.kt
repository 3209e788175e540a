/*
 * Implements the app's Room database: it builds the SQLite open helper, registers five tables for
 * change tracking, and hands out one DAO per table group. createOpenHelper wraps OpenCallback in a
 * RoomOpenHelper, which checks the stored schema against the given hashes when the file is opened.
 * Each DAO getter creates its DAO on the first call and returns that same instance afterwards.
 * clearAllTables empties all five tables in one transaction, then checkpoints the write-ahead log
 * and vacuums the file.
 */
package com.garlano.digital_health_android.datasources.storage.room.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import callback.OpenCallback
import dao.AppCategoryDao
import dao.AppUsageHourlyDao
import dao.ApplicationDao
import dao.DeviceUnlocksDao
import dao.NotificationDao

class AppRoomDatabase_Impl : AppRoomDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so threads racing on the first getter call still share
   * a single DAO.
   */
  private val _notificationDao: Lazy<NotificationDao> = lazy {
    NotificationDao(this)
  }

  private val _appUsageHourlyDao: Lazy<AppUsageHourlyDao> = lazy {
    AppUsageHourlyDao(this)
  }

  private val _deviceUnlocksDao: Lazy<DeviceUnlocksDao> = lazy {
    DeviceUnlocksDao(this)
  }

  private val _appCategoryDao: Lazy<AppCategoryDao> = lazy {
    AppCategoryDao(this)
  }

  private val _applicationDao: Lazy<ApplicationDao> = lazy {
    ApplicationDao(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // OpenCallback gets this database so its schema and open hooks can act on it.
    val _openCallback: RoomOpenHelper.Delegate = OpenCallback(this)
    // Schema identity hash and legacy hash
    val _helper: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
        _openCallback, "da8e9ea01d2dbb978301eacd47f361a5", "57195c7b66ea5821fedbe96c94a7f910")
    // The file name comes from config.name, and the helper factory supplied in config builds the
    // actual helper.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
        .callback(_helper).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // These names must match the tables the DAOs query, or observers of those tables are never
    // notified; the empty maps mean no shadow tables or views are tracked.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Notifications",
        "App_Usage_Hourly", "Device_Unlocks", "Category", "Application")
  }

  public override fun clearAllTables() {
    // Room rejects this call on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // every delete, so the tables are emptied together or not at all.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `Notifications`")
      _db.execSQL("DELETE FROM `App_Usage_Hourly`")
      _db.execSQL("DELETE FROM `Device_Unlocks`")
      _db.execSQL("DELETE FROM `Category`")
      _db.execSQL("DELETE FROM `Application`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // This runs in finally, even after a failed delete; a FULL checkpoint copies the log into
      // the main file so VACUUM can reclaim its pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when an enclosing transaction is
      // still open.
      if (!_db.inTransaction()) _db.execSQL("VACUUM")
    }
  }

  /**
   * An empty list means that DAO needs no type converters.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(NotificationDao::class.java, emptyList())
    _typeConvertersMap.put(AppUsageHourlyDao::class.java, emptyList())
    _typeConvertersMap.put(DeviceUnlocksDao::class.java, emptyList())
    _typeConvertersMap.put(AppCategoryDao::class.java, emptyList())
    _typeConvertersMap.put(ApplicationDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are declared, and getAutoMigrations returns none.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec?>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec?>> =
        HashSet<Class<out AutoMigrationSpec?>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out
      AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  public override fun getNotificationDao(): NotificationDao = _notificationDao.value

  public override fun getDeviceUnlocksDao(): DeviceUnlocksDao = _deviceUnlocksDao.value

  public override fun getCategoryDao(): AppCategoryDao = _appCategoryDao.value

  public override fun getAppUsageDao(): AppUsageHourlyDao = _appUsageHourlyDao.value

  public override fun getApplicationDao(): ApplicationDao = _applicationDao.value
}
