package com.garlano.digital_health_android.datasources.storage.room.database

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import dao.AppCategoryDao
import dao.AppUsageHourlyDao
import dao.ApplicationDao
import dao.DeviceUnlocksDao
import dao.NotificationDao

/**
 * The app's Room database; Room.databaseBuilder builds AppRoomDatabase_Impl for it.
 */
abstract class AppRoomDatabase : RoomDatabase() {
  abstract fun getNotificationDao(): NotificationDao

  abstract fun getDeviceUnlocksDao(): DeviceUnlocksDao

  abstract fun getCategoryDao(): AppCategoryDao

  abstract fun getAppUsageDao(): AppUsageHourlyDao

  abstract fun getApplicationDao(): ApplicationDao

  /** Called by the open helper's delegate once the tables exist: tells the builder callbacks. */
  fun dispatchCreate(db: SupportSQLiteDatabase) {
    mCallbacks?.forEach { it.onCreate(db) }
  }

  /** Called by the delegate on each open: keeps the connection, starts invalidation tracking. */
  fun dispatchOpen(db: SupportSQLiteDatabase) {
    mDatabase = db
    internalInitInvalidationTracker(db)
    mCallbacks?.forEach { it.onOpen(db) }
  }

  fun dispatchDestructiveMigration(db: SupportSQLiteDatabase) {
    mCallbacks?.forEach { it.onDestructiveMigration(db) }
  }
}
