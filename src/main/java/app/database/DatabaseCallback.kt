package app.database

import androidx.room.RoomDatabase

/**
 * The callback the component adds to the database builder. The schema comes from the open helper's
 * delegate, so creating and opening need nothing more here.
 */
object DatabaseCallback : RoomDatabase.Callback()
