package remoteconfig

import kotlinx.coroutines.CoroutineScope

/** Fetches and activates the remote config, suspending until the fetch succeeded or failed. */
class RemoteConfigFetchBlock(val remoteConfig: AnalyticsLogger) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = RemoteConfigFetcher(remoteConfig).fetch()
}
