package store

import kotlin.coroutines.cancellation.CancellationException

/** What a store holds of its value: nothing read yet, the value, a read that failed, or a final failure. */
sealed class StoreState<out T>

object InitialState : StoreState<Nothing>()

class DataState<T>(val value: T) : StoreState<T>()

/** A read failed; the next read tries again. */
class ErrorState<T>(val error: Throwable) : StoreState<T>()

/** The store can no longer be read. */
class FailedState<T>(val error: Throwable) : StoreState<T>()

/** The state a store last reached. */
class StoreCache<T> {
    @Volatile
    var currentState: StoreState<T> = InitialState
}

/** A store whose value [read] produces; the cache keeps the last outcome. */
class StoreImpl<T>(private val read: suspend () -> T) {
    val cache = StoreCache<T>()

    /** Reads the value again, unless it is held already and [force] is false. */
    suspend fun refreshData(force: Boolean) {
        if (!force && cache.currentState is DataState<*>) return
        cache.currentState = try {
            DataState(read())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorState(e)
        }
    }
}
