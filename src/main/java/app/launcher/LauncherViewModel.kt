package app.launcher

import androidx.lifecycle.ViewModel

import app.ads.AdManager

import app.tracking.NotificationPermissionTracker

import remoteconfig.RemoteConfigFetcher

import store.PreferenceStore

import G9.d_2

import kotlinx.coroutines.channels.Channel

class LauncherViewModel
(
    val adManager              : AdManager,
    val remoteConfig           : RemoteConfigFetcher,
    val appSessionsTracker     : NotificationPermissionTracker,
    val preferenceStore        : PreferenceStore,
    val coroutineDispatcher    : d_2

                                       ) : ViewModel()
{
    // Set true by LauncherSplashTimer just before it sends SplashDoneEvent.
    var splashFinished = false

    var launchState : K9.e_2? = null

    // Rendezvous channel: every send suspends until received, and each event reaches only one
    // receiver.
    val uiEvents : Channel<Any> = Channel()
}
