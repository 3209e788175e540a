/*
 * Supplies injection and component builders for activities, fragments and views from one shared
 * AppComponent graph and AppModuleHolder config. The injection methods pull instances from the
 * graph's providers with get() and assign them straight into activity fields. Fragment and view
 * builders are created anew on each call: the fragment builder is handed this provider as well as
 * the graph and config, and the view builder's build() returns an AppBroadcastListener on the
 * graph. The Hilt factory is taken from a fresh wrapper built on each call.
 */
package app.injection

import app.usecases.NotificationsPermissionUseCase
import helpers.InterstitialAdsLoadHelper
import usecase.ShouldShowInterstitialUseCase
import com.garlano.digital_health_android.ui.screens.MainActivity
import com.garlano.digital_health_android.ui.screens.launcher.LauncherActivity
import com.garlano.digital_health_android.ui.screens.main.appdetail.AppDetailActivity
import com.garlano.digital_health_android.ui.screens.onboarding.OnBoardingActivity

class ReportingFeatureProvider(
    val appGraph: AppComponent,
    val config: AppModuleHolder,
    heartbeat: y7.d_2,
) :
    l3.j_2,
    m3.e_2,
    o3.n,
    B3.b_2,
    Z8.a_2,
    a9.g_2,
    a9.k_2,
    c9.a_2 {

    val self = this

    /**
     * A new wrapper is built by provideUsageStatsUseCase on every call, so no factory is cached
     * here.
     */
    override fun getHiltInternalFactoryFactory() = provideUsageStatsUseCase().factory()

    override fun fragmentComponentBuilder() = AppComponent.fragmentComponentBuilder(appGraph, config, this)

    override fun viewComponentBuilder() = object : dagger.hilt.android.internal.builders.ViewComponentBuilder {
        // Returns the builder itself through also, so callers can chain build() after passing the
        // view to h9.j_2.g.
        override fun view(view: android.view.View) = also { h9.j_2.g(view) }
        override fun build() = AppBroadcastListener(appGraph)
    }

    override fun injectMainActivity(activity: MainActivity) {
        // Must come first: the interstitial helper and the interstitial use case below both read
        // activity.adManager back.
        activity.adManager = appGraph.adManager.get()
        activity.interstitialHelper = InterstitialAdsLoadHelper(activity.adManager)
        activity.remoteConfig = appGraph.remoteConfig.get()
        activity.shouldShowInterstitialUseCase =
            ShouldShowInterstitialUseCase.forMainScreen(appGraph.sessionsTracker.get(), activity.adManager)
    }

    override fun injectLauncherActivity(activity: LauncherActivity) {
        activity.adManager = appGraph.adManager.get()
        activity.appSessionsTracker = appGraph.sessionsTracker.get()
    }

    override fun injectAppDetailActivity(activity: AppDetailActivity) {
        activity.contextHelper = appGraph.preferencesStore.get()
    }

    override fun injectOnBoardingActivity(activity: OnBoardingActivity) = Unit

    /**
     * Each call creates a new use case around the permission checker currently supplied by the
     * graph.
     */
    fun notificationsPermissionUseCase() =
        NotificationsPermissionUseCase(appGraph.appNotificationsPermissionCheckerProvider.get())

    // Class keys wrapped together with a builder bound to both components
    fun provideUsageStatsUseCase() = i1.k_2(
        6,
        d9.b_2(
            SwitchingProvider.VIEW_MODEL_CLASSES.associateWith { true }
        ),
        i1.r_2(appGraph, config),
    )
}
