// Stand-in for Firebase data transport's scheduler: its backends by name and its guarded store.
package transport.scheduling

import java.util.logging.Logger
import transport.backend.DecoratingBackend
import transport.store.GuardedStore

class DefaultEventScheduler {
    val backendRegistry = HashMap<String, DecoratingBackend>()

    val guard = GuardedStore()

    companion object {
        @JvmField
        val LOGGER: Logger = Logger.getLogger("DefaultEventScheduler")
    }
}
