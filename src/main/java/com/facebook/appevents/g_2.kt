package com.facebook.appevents

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.room.RoomDatabase
import androidx.room.withTransaction

/** Shared helpers under a shrunk name. */
object g_2 {
    /** A double value as the float a chart entry holds. */
    @JvmStatic
    fun E(value: Double): Float = value.toFloat()

    /** Runs a block inside one database transaction. */
    @JvmStatic
    suspend fun <R> O(database: RoomDatabase, block: suspend () -> R): R = database.withTransaction(block)

    /** The navigation controller of the host the fragment sits in. */
    @JvmStatic
    fun p(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}
