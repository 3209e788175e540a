package dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable

/**
 * Runs a read query the way Room's generated DAO code does: off the main thread through
 * CoroutinesRoom, the cursor closed and the statement released afterwards.
 */
internal suspend fun <R> RoomDatabase.readQuery(statement: RoomSQLiteQuery, reader: (Cursor) -> R): R =
    CoroutinesRoom.execute(this, false, CancellationSignal(), Callable { readCursor(statement, reader) })

/** Reads the query's cursor on the calling thread, then closes it and releases the statement. */
fun <R> RoomDatabase.readCursor(statement: RoomSQLiteQuery, reader: (Cursor) -> R): R {
  val cursor = query(statement, null)
  try {
    return reader(cursor)
  } finally {
    cursor.close()
    statement.release()
  }
}

/** Runs a write in one transaction, as the generated insert and delete methods do. */
internal suspend fun RoomDatabase.writeQuery(block: () -> Unit) {
  CoroutinesRoom.execute(this, true, Callable {
    beginTransaction()
    try {
      block()
      setTransactionSuccessful()
    } finally {
      endTransaction()
    }
  })
}

/** Binds the arguments in order: Long, Int, String or null. */
internal fun acquireQuery(sql: String, vararg args: Any?): RoomSQLiteQuery {
  val statement = RoomSQLiteQuery.acquire(sql, args.size)
  args.forEachIndexed { i, arg ->
    when (arg) {
      null -> statement.bindNull(i + 1)
      is String -> statement.bindString(i + 1, arg)
      is Number -> statement.bindLong(i + 1, arg.toLong())
      else -> throw IllegalArgumentException("Cannot bind $arg")
    }
  }
  return statement
}

/** Reads a two-column cursor into a map, keeping the query's row order. */
internal fun <K, V> Cursor.toMap(key: (Cursor) -> K, value: (Cursor) -> V): Map<K, V> {
  val result = LinkedHashMap<K, V>()
  while (moveToNext()) result[key(this)] = value(this)
  return result
}
