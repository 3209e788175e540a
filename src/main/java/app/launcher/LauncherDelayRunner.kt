/*
 * Bounds the remote-config fetch to 5000 ms; withTimeoutOrNull cancels RemoteConfigFetchBlock at
 * that limit and its result is discarded.
 */
package app.launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

import remoteconfig.RemoteConfigFetchBlock

class LauncherDelayRunner(val viewModel : LauncherViewModel) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        withTimeoutOrNull(5000L, RemoteConfigFetchBlock(viewModel.remoteConfig))
    }
}
