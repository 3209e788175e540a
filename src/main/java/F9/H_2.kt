package F9

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Coroutine builders under their shrunk names. */
object H_2 {

    /**
     * Launches [block] in [scope]; a null [context] or [start] takes launch's default, as the bits
     * of [mask] say for the shrunk callers.
     */
    @JvmStatic
    fun w(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        @Suppress("UNUSED_PARAMETER") mask: Int,
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    /** The context a launch adds when it keeps its scope's own: none. */
    @JvmStatic
    fun e(): CoroutineContext = EmptyCoroutineContext

    /** Runs [block] in [context] and returns its result once it completes (withContext). */
    @JvmStatic
    suspend fun <T> H(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        withContext(context, block)
}
