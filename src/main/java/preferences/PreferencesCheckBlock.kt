package preferences

import app.prefetch.SettingsStore
import app.prefetch.consumedStateLoader
import kotlinx.coroutines.CoroutineScope

/** Whether onboarding was completed: the flag its last page stores. */
class PreferencesCheckBlock(val repository: SettingsStore) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = repository.consumedStateLoader()
}
