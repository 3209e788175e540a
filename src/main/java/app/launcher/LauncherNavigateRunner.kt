/*
 * Re-sends SplashDoneEvent; the unbuffered channel suspends this send until a collector takes it.
 */
package app.launcher

import kotlinx.coroutines.CoroutineScope

class LauncherNavigateRunner (val viewModel : LauncherViewModel) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) = viewModel.uiEvents.send(SplashDoneEvent)
}
