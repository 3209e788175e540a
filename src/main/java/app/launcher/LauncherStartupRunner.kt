/*
 * Runs PreferencesCheckBlock on the settings store's own dispatcher and reports its result to the
 * activity as CheckPassedEvent or CheckFailedEvent over uiEvents.
 */
package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

import preferences.PreferencesCheckBlock
import app.prefetch.SettingsStore

class LauncherStartupRunner (val viewModel : LauncherViewModel) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope)
    {
        // The cast throws ClassCastException if the repository is not a SettingsStore.
        val repository = viewModel.preferenceStore.repository as SettingsStore
        val boolean = withContext(repository.dispatcher, PreferencesCheckBlock(repository))

        if (boolean) viewModel.uiEvents.send(CheckPassedEvent)
        else viewModel.uiEvents.send(CheckFailedEvent)
    }
}
