package app.launcher

import kotlinx.coroutines.CoroutineScope

/**
 * Whether the rest of the splash time is waited out: only when an ad may be shown, which gives the
 * app-open ad preloaded at launch time to load.
 */
class SplashWaitCondition(val viewModel: LauncherViewModel) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = viewModel.adManager.canShowAds()
}
