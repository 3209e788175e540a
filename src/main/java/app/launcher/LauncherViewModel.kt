package app.launcher

import androidx.lifecycle.ViewModel

import app.ads.AdManager

import app.permission.NotificationPermissionTracker

import remoteconfig.AnalyticsLogger

import store.PreferenceStore

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

import kotlinx.coroutines.channels.Channel

class LauncherViewModel
(
    val adManager              : AdManager,
    val remoteConfig           : AnalyticsLogger,
    val appSessionsTracker     : NotificationPermissionTracker,
    val preferenceStore        : PreferenceStore,
    val coroutineDispatcher    : CoroutineDispatcher

                                       ) : ViewModel()
{
    // Set true by LauncherSplashTimer just before it sends SplashDoneEvent.
    var splashFinished = false

    // The scope of the startup requests: LauncherActivity makes it in onStart and cancels it in onStop.
    var requestsScope : CoroutineScope? = null

    val dispatcher get() = coroutineDispatcher

    // Set once the splash has run: remote config fetched and the splash time waited out.
    var isDataLoaded = false

    // Runs the splash; its end tells the activity that it is ready.
    suspend fun loadStartupData() {
        coroutineScope(LauncherSplashTimer(this))
        isDataLoaded = true
    }

    // Opens the next screen: main once onboarding was completed, else onboarding.
    suspend fun launchHome() = coroutineScope(LauncherStartupRunner(this))

    suspend fun startApp() = launchHome()

    // On each resume after the splash (e.g. back from an app-open ad), the activity is told again
    // that it is ready.
    suspend fun initLauncherSplash() {
        if (splashFinished) coroutineScope(LauncherNavigateRunner(this))
    }

    // Rendezvous channel: every send suspends until received, and each event reaches only one
    // receiver.
    val uiEvents : Channel<Any> = Channel()
}
