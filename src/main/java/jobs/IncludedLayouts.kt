package jobs

import app.install.InstallTimeProvider
import app.usage2.UsageRepository
import kotlinx.coroutines.CoroutineDispatcher

/** The usage store, the install-time lookup and the IO dispatcher the session's background work runs with. */
class IncludedLayouts(
    val usageRepository: UsageRepository,
    val installTimeProvider: InstallTimeProvider,
    val dispatcher: CoroutineDispatcher,
)
