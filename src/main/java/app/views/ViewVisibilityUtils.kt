package app.views

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import java.util.concurrent.Callable

object ViewVisibilityUtils {
  /** Runs a read callable on Room's query executor, outside a transaction. */
  suspend fun <R> execute(database: RoomDatabase, signal: CancellationSignal, callable: Callable<R>): R =
      CoroutinesRoom.execute(database, false, signal, callable)
}
