package app.coroutine

import app.threading2.IoDispatcher

/** The component's dispatcher module: one IO dispatcher for the whole app. */
class DispatcherModule {
    val ioDispatcher = IoDispatcher()
}

/** What the component's providers call to get the dispatcher out of the module. */
object DispatcherFactory {
    @JvmStatic
    fun ioDispatcher(module: DispatcherModule): IoDispatcher = module.ioDispatcher

    @JvmStatic
    fun create(module: DispatcherModule): IoDispatcher = module.ioDispatcher

    @JvmStatic
    fun provide(module: DispatcherModule): IoDispatcher = module.ioDispatcher
}
