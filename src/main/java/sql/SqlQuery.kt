package sql

import androidx.room.RoomSQLiteQuery

/** Hands on to Room's pooled query, with the argument count first as the callers pass it. */
object SqlQuery {
  fun acquire(argumentCount: Int, query: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(query, argumentCount)
}
