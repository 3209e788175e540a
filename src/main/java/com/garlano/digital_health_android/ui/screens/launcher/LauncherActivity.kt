/*
 * Shows the splash and decides between showing an app-open ad and starting the app. On a fresh
 * start by a non-premium user it preloads the app-open ad, resetting the controller to its first
 * ad unit. The app starts only when no ad was shown, the screen is resumed (isAppInBackground, set
 * by onResume and onPause) and the splash is done (isAppActive, set by onReady).
 * showAppOpenAdIfReady runs from both onReady and onResume, so whichever happens last starts the
 * app. onStart either goes home, when data is already loaded, or starts loading in a new scope
 * that onStop cancels.
 */
package com.garlano.digital_health_android.ui.screens.launcher

import app.ads.AdManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import ads.appopen.AppOpenAdState
import com.facebook.appevents.i_2
import com.facebook.appevents.n
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.launcher.LauncherLifecycleRunner
import app.launcher.LauncherViewModel
import logging.LoggerRegistry
import tags.ClassTags as LogTags
import screen.time.tracker.digital.health.databinding.ActivityLauncherBinding
import app.permission.NotificationPermissionTracker

@AndroidEntryPoint
class LauncherActivity : Hilt_LauncherActivity() {

    /**
     * Starts true, so the app cannot start before the first onResume.
     */
    private var isAppInBackground = true

    internal var isAppActive: Boolean = false
    internal var isLauncherActivityRestored = false

    // Set when the view model reports the splash done.
    internal var isReady = false

    internal val viewModel: LauncherViewModel by viewModels()
    @Inject lateinit var adManager: AdManager
    @Inject lateinit var appSessionsTracker: NotificationPermissionTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, as the splash screen library requires it to be installed
        // before content is set.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        val binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        i_2.r(window, false)
        val transparentColor = resources.getColor(android.R.color.transparent, null)
        // Transparent bars let the content draw behind the status and navigation bars.
        window.statusBarColor = transparentColor
        window.navigationBarColor = transparentColor

        // A non-null bundle means the activity is being re-created, for example after rotation,
        // rather than freshly launched.
        isLauncherActivityRestored = savedInstanceState != null

        // Preload the app open ad only on a fresh start of a non-premium user
        if (!n.h().premiumManager.isPremium() && !isLauncherActivityRestored) preloadAppOpenAd()

        // The view model's events reach this activity while it is started.
        lifecycleScope.launch(block = LauncherLifecycleRunner(this))

        // Repeat following coroutines on Resume lifecycle state.
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Called on each resume and cancelled when the activity pauses.
            viewModel.initLauncherSplash()
        }}
    }

    private fun preloadAppOpenAd() {
        val enabledManager = adManager
        // A missing controller or canShowAds() returning false both count as disabled.
        val isAppOpenEnabled = if (enabledManager.canShowAds()) {
            enabledManager.appOpenController?.isEnabled ?: false
        } else {
            false
        }

        if (isAppOpenEnabled) {
            val sessionCount = appSessionsTracker.sessionCount()
            val config = adManager.appOpenConfig
            // Either threshold triggers a preload. For example, with minSessionsToShow 3,
            // minSessionsToPreload 2 and sessionCount 2, the second test passes.
            if (sessionCount >= config.minSessionsToShow || sessionCount >= config.minSessionsToPreload) {
                val manager = adManager
                if (manager.isAppOpenAllowed() && manager.canShowAds()) {
                    val controller = manager.appOpenController
                    if (controller != null) {
                        // Holding the controller's lock keeps the availability check and the reset
                        // together for other code that locks the same controller.
                        synchronized(controller) {
                            // Restart loading from the first ad unit unless an ad is available or loading
                            if (!controller.isAdAvailable() && controller.state != AppOpenAdState.LoadingAd) {
                                controller.pendingAdUnits.clear()
                                controller.pendingAdUnits.addAll(controller.config.adUnitIds as Collection<String>)
                                // With no ad unit ids the index becomes -1. With three ids,
                                // loading starts at index 0.
                                controller.currentIndex = if (controller.pendingAdUnits.isEmpty()) -1 else 0
                                controller.loadNextAd()
                            }
                        }
                    }
                }
            }
        }
    }

    // The splash is done: the launcher counts as active and shows the app-open ad or starts the app.
    internal fun onReady() {
        isAppActive = true
        showAppOpenAdIfReady()
    }

    private fun showAppOpenAdIfReady() {
        val sessionCount = appSessionsTracker.sessionCount()
        val minSessionsToShow = adManager.appOpenConfig.minSessionsToShow
        var showedAppOpenAd = false
        // Only minSessionsToShow applies here. With a count of 2 and a threshold of 3, no ad is
        // tried and the method goes straight to the start check.
        if (sessionCount >= minSessionsToShow) {
            val manager = adManager
            if (manager.isAppOpenAllowed() && manager.canShowAds()) {
                val controller = manager.appOpenController
                if (controller != null) {
                    // The checks run in order. Any failure only logs at level 2 and leaves
                    // showedAppOpenAd false, so the app may still start below.
                    synchronized(controller) {
                        if (!controller.isEnabled) {
                            val logger = LoggerRegistry.logger
                            if (logger.isLoggable(2)) {
                                logger.log(2, LogTags.tagOf(controller), "Component disabled, ignoring show() request")
                            }
                        } else if (controller.state != AppOpenAdState.ReadyAd) {
                            val logger = LoggerRegistry.logger
                            if (logger.isLoggable(2)) {
                                logger.log(2, LogTags.tagOf(controller), "Ad is not ready, ignoring show() request")
                            }
                        } else if (!controller.isAdAvailable()) {
                            val logger = LoggerRegistry.logger
                            if (logger.isLoggable(2)) {
                                logger.log(2, LogTags.tagOf(controller), "Ad not available")
                            }
                        } else {
                            val loadedAd = controller.loadedAd
                            if (loadedAd != null) {
                                val logger = LoggerRegistry.logger
                                if (logger.isLoggable(2)) {
                                    logger.log(2, LogTags.tagOf(controller), "About to show AppOpen ad for activity=LauncherActivity")
                                }
                                // The value returned by show() decides whether the app is started
                                // now. Dismissal is reported to the controller.
                                showedAppOpenAd = loadedAd.show(this) { controller.onAdDismissed() }
                            }
                        }
                    }
                }
            }
        }
        // For example, if onReady arrives while the activity is paused, nothing starts, and the
        // next onResume repeats this check.
        if (!showedAppOpenAd && !this.isAppInBackground && isAppActive) {
            viewModel.viewModelScope.launch { viewModel.startApp() }
        }
    }

    override fun onResume() {
        super.onResume()
        this.isAppInBackground = false
        // Re-checks on every resume. This covers an onReady that came while paused, and a return
        // after an ad when the controller no longer reports a ready ad.
        showAppOpenAdIfReady()
    }

    override fun onPause() {
        super.onPause()
        this.isAppInBackground = true
    }

    override fun onStart() {
        super.onStart()
        val launcherViewModel = viewModel
        if (launcherViewModel.isDataLoaded) {
            launcherViewModel.viewModelScope.launch { launcherViewModel.launchHome() }
        } else {
            // A new scope is created on each start and stored in requestsScope, so onStop can
            // cancel the loading without touching viewModelScope.
            val scope = CoroutineScope(launcherViewModel.dispatcher + CoroutineName("LauncherViewModel"))
            launcherViewModel.requestsScope = scope
            scope.launch { launcherViewModel.loadStartupData() }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels the requests started in onStart
        val launcherViewModel = viewModel
        // Cleared after cancelling, so the next onStart installs a new scope. The safe call covers
        // starts that took the launchHome path and created no scope.
        launcherViewModel.requestsScope?.cancel("cancelRequests() executed")
        launcherViewModel.requestsScope = null
    }
}
