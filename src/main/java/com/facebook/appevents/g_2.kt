package com.facebook.appevents

import androidx.room.RoomDatabase
import androidx.room.withTransaction

/**
 * Short-named helpers the code calls: O runs a block inside one database transaction.
 */
object g_2 {
  @JvmStatic
  suspend fun <R> O(database: RoomDatabase, block: suspend () -> R): R = database.withTransaction(block)
}
