package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The component's dispatcher module: the component keeps one instance, and the static calls hand
 * out its dispatcher as generated provider code does.
 */
class DispatcherFactory(private val io: CoroutineDispatcher = Dispatchers.IO) {

    companion object {
        @JvmStatic
        fun provide(module: DispatcherFactory): CoroutineDispatcher = module.io
    }
}
