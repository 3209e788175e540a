/*
 * Hosts the main screens' navigation, keeps the view model's flows collected while started, starts
 * helper coroutines for banner, rating, consent and premium status, and reacts to EventBus events.
 * Subscriber methods run only between onStart and onStop, because registration happens in those
 * two callbacks. The interstitial handler counts each interaction in shared preferences and checks
 * the interaction frequency before and after the increment, so preloading starts only when that
 * count crosses the activation level. A second checker from the outer use case then decides
 * whether the ad is shown.
 */
package com.garlano.digital_health_android.ui.screens

import app.ads.AdManager
import app.ads.AdState as AdManagerState
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.NavHostFragment
import com.facebook.appevents.n
import dagger.hilt.android.AndroidEntryPoint
import events.DatabaseSyncEvent
import events.ShowInterstitialIfConditionMetEvent
import frequency.FrequencyChecker
import helpers.InterstitialAdsLoadHelper
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import logging.LoggerRegistry
import app.main.tasks.AdFrequencyCheck
import app.main.tasks.LifecycleCollector
import app.main.tasks.MainActivityAccessor
import app.main.tasks.MainViewModel
import org.greenrobot.eventbus.EventBus
import remoteconfig.AnalyticsLogger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import screen.time.tracker.digital.health.R
import screen.time.tracker.digital.health.databinding.ActivityMainBinding
import app.permission.NotificationPermissionTracker
import usecase.ShouldShowInterstitialUseCase

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    // Null until onCreate; the banner handler reads it.
    internal var binding: ActivityMainBinding? = null

    internal val viewModel: MainViewModel by viewModels()

    @Inject lateinit var interstitialHelper: InterstitialAdsLoadHelper
    @Inject lateinit var shouldShowInterstitialUseCase: ShouldShowInterstitialUseCase
    @Inject lateinit var adManager: AdManager
    @Inject lateinit var remoteConfig: AnalyticsLogger

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        // The main screens' navigation host (kept by the fragment manager across re-creation)
        if (savedInstanceState == null) {
            val navHost = NavHostFragment.create(R.navigation.nav_graph)
            // Making the nav host the primary navigation fragment lets it handle back presses for
            // the screens it hosts.
            supportFragmentManager.beginTransaction().replace(R.id.main_nav_host_fragment, navHost)
                .setPrimaryNavigationFragment(navHost).commit()
        }

        // Observe for state flow data from the view model
        lifecycleScope.launch {
            // The bare collect() calls discard every value and only keep each flow subscribed.
            // repeatOnLifecycle cancels them on stop and starts them again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.loadingScreenState.collect() }
                launch { viewModel.navBarItems.collect() }
                launch { viewModel.dailyStats.collect() }
            }
        }
        // Hands the view model's banner and rating events to the screen while it is started
        lifecycleScope.launch { LifecycleCollector(this@MainActivity).run() }
        // Asks again for consent when the last usage sync is old enough
        lifecycleScope.launch { AdFrequencyCheck(this@MainActivity).run() }
        // Refresh the premium status once the activity is resumed
        lifecycleScope.launch {
            refreshPremiumStatusWhenResumed()
        }
    }

    private suspend fun refreshPremiumStatusWhenResumed() {
        lifecycle.withResumed {
            // withResumed runs the block once, at the first resumed state after launch, not on
            // every later resume.
            n.h().premiumManager.refreshStatus(this@MainActivity, false)
        }
    }

    companion object {
        /** Waits until the screen is resumed, then shows the consent form on it. */
        suspend fun awaitResumedThenRun(activity: MainActivity) {
            activity.lifecycle.withResumed { MainActivityAccessor(activity, 0)() }
        }
    }

    /**
     * Delivered on a background thread. Launching in viewModelScope moves initialization onto that
     * scope's dispatcher and ties it to the view model rather than to this activity.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onDatabaseSyncEvent(event: DatabaseSyncEvent) {
        viewModel.viewModelScope.launch { viewModel.initializeRevenueCat() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowInterstitialIfConditionMetEvent(event: ShowInterstitialIfConditionMetEvent) {
        val useCase = shouldShowInterstitialUseCase
        // The casts assume a fixed wiring of nested use cases. Any other wiring throws
        // ClassCastException here.
        val interactionUseCase = useCase.nested as ShouldShowInterstitialUseCase
        // Sampled before the increment so it can be compared with the value after it.
        val wasFrequencyMet = (interactionUseCase.nested as FrequencyChecker).hasFrequencyBeenMet(false)
        val sessionsTracker = interactionUseCase.primary as NotificationPermissionTracker
        // A missing key reads as 0, so the first event stores 1. edit {} applies by default, which
        // updates the in-memory value at once, before the second check.
        val totalInteractions = sessionsTracker.prefs.getLong("app.usage.total_interactions", 0L) + 1L
        sessionsTracker.prefs.edit { putLong("app.usage.total_interactions", totalInteractions) }
        val isFrequencyMet = (interactionUseCase.nested as FrequencyChecker).hasFrequencyBeenMet(false)
        // The interaction just counted reached the activation level: start preloading
        if (!wasFrequencyMet && isFrequencyMet) {
            val logger = LoggerRegistry.logger
            if (logger.isLoggable(2)) {
                logger.log(2, "Interstitial", "Near activation level of interstitials, will begin preloading")
            }
            val interstitialAdManager = interactionUseCase.adManager as AdManager
            // Locking the manager makes the state check and the preload one step for other code
            // that locks the same manager.
            synchronized(interstitialAdManager) {
                if (interstitialAdManager.state == AdManagerState.RUNNING && interstitialAdManager.canShowAds()) {
                    interstitialAdManager.interstitialLoader?.preload()
                }
            }
        }
        // Runs whether or not the preload branch ran, so a single event can both start preloading
        // and show an ad.
        if ((useCase.primary as FrequencyChecker).hasFrequencyBeenMet(true)) {
            val showingAdManager = useCase.adManager as AdManager
            if (showingAdManager.state == AdManagerState.RUNNING && showingAdManager.canShowAds()) {
                // Posting defers the show until after this event's delivery finishes, even though
                // the handler already runs on the main thread.
                Handler(Looper.getMainLooper()).post { showingAdManager.showInterstitial() }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop. greenrobot EventBus throws if the same subscriber is
        // registered twice, so the pair must stay balanced.
        EventBus.getDefault().register(this)
        interstitialHelper.preloadFor(this)
        viewModel.viewModelScope.launch { viewModel.listenToBannerEvents() }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
