package app.threading2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Runnable
import kotlin.coroutines.CoroutineContext

/**
 * The dispatcher the app runs database, disk and package-manager work on; it hands each block to
 * [delegate], Dispatchers.IO unless another is given.
 */
class IoDispatcher(private val delegate: CoroutineDispatcher = Dispatchers.IO) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)

    override fun isDispatchNeeded(context: CoroutineContext) = delegate.isDispatchNeeded(context)
}
