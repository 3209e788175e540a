/*
 * Owns the app's interstitial, banner, MREC and app-open ad managers, and gates them on user
 * consent and on a three-step state. initAds builds any manager that is still null, sets up remote
 * config, and moves state from NOT_INITIALIZED through INITIALIZED to RUNNING. preloadForActivity,
 * showBanner and showMrec load ads only while the state is RUNNING. When consent is missing,
 * showBanner and showMrec still keep weak references to their activity and containers, and
 * onCmpChanged later uses them to run the late init and show the ads. Remote config fetches are
 * throttled, and each completed fetch reloads the app-open parameters into openAdConfig and the
 * app-open manager.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import ads.appopen.AppOpenAdManager
import app.ads.appopen.AppOpenConfig
import controller.BannerAdController as BannerAdManager
import app.ads.config.AdUnitsConfig
import app.ads.interstitial.InterstitialAd
import app.ads.units.AdNetwork
import app.ads.units.AppOpenAdUnit
import config.BannerConfig as BannerAdUnit
import app.ads.units.InterstitialAdUnit
import app.ads.units.MrecSize
import app.consent.ConsentManager
import app.consent.ConsentManager as UmpConsentManager
import app.shared.ConsentDependencies
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.ump.ConsentInformation
import logging.LoggerRegistry
import org.json.JSONObject
import settings.AdsSetting
import tags.ClassTags
import java.lang.ref.WeakReference
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler

class AdManager(
    private val initializer: AdsInitializer,
    private val application: Application,
    private val adsConsent: ConsentDependencies,
    private val frequencyCap: AdsSetting,
    private val extraSetting: AdsSetting
) {
    /**
     * Null until initAds builds it; while it is null, showInterstitial and onAdReady do nothing.
     */
    var interstitialAd: InterstitialAd? = null
    private var bannerAd: BannerAdManager? = null
    private var mrecAd: BannerAdManager? = null
    private var appOpenAd: AppOpenAdManager? = null

    /**
     * These are weak, so a stored activity or container can still be collected. onCmpChanged reads
     * them back, and clearReferences drops them after a late init.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var bannerContainerRef: WeakReference<ViewGroup>? = null
    private var mrecContainerRef: WeakReference<ViewGroup>? = null

    /**
     * Starts true. It is cleared by onCmpChanged once consent is seen, or through the consented
     * setter, and after that onCmpChanged returns early.
     */
    private var awaitingConsent = true

    private var remoteConfig: FirebaseRemoteConfig? = null

    private var requestCount = 0

    /**
     * Advanced only by initAds: NOT_INITIALIZED becomes INITIALIZED, then RUNNING at the end of
     * the same call. The property is also publicly writable.
     */
    var state = AdState.NOT_INITIALIZED

    private var started = false

    /**
     * Built together with remoteConfig in initAds; fetchRemoteConfig needs both and returns if
     * either is null.
     */
    private var remoteFetchListener: OnCompleteListener<Boolean>? = null

    private var sessionCount = 0

    /**
     * Created on the first getConsentManager() call by ApplicationInstanceSupplier; the default
     * lazy mode synchronizes that creation.
     */
    private val consentManager = lazy(ApplicationInstanceSupplier)

    /**
     * Passed to the InterstitialAd constructor; it rereads hasConsent on each call rather than
     * capturing the current value.
     */
    private val interstitialCondition: () -> Boolean = { hasConsent }

    /**
     * Replaced on every loadOpenAppParams call, and set to DEFAULT whenever the remote JSON cannot
     * be parsed.
     */
    private var openAdConfig: AppOpenConfig = AppOpenConfig.DEFAULT

    /**
     * Reads the consent status live on each access. OBTAINED and NOT_REQUIRED count as consent;
     * UNKNOWN, REQUIRED and any other status do not.
     */
    val hasConsent: Boolean
        get() {
            return when ((getConsentManager() as UmpConsentManager).information.consentStatus) {
                ConsentInformation.ConsentStatus.UNKNOWN -> false
                ConsentInformation.ConsentStatus.OBTAINED -> true
                ConsentInformation.ConsentStatus.REQUIRED -> false
                ConsentInformation.ConsentStatus.NOT_REQUIRED -> true
                else -> false
            }
        }

    /**
     * Called by onCmpChanged once the late init has used the stored activity and containers.
     */
    private fun clearReferences() {
        activityRef?.clear()
        activityRef = null

        bannerContainerRef?.clear()
        bannerContainerRef = null

        mrecContainerRef?.clear()
        mrecContainerRef = null
    }

    /**
     * Returns true in both INITIALIZED and RUNNING, so it is true even while preload and show
     * calls still do nothing.
     */
    fun isActive(): Boolean = when (state) {
        AdState.RUNNING -> true
        AdState.INITIALIZED -> true
        AdState.NOT_INITIALIZED -> false
    }

    /**
     * The late init runs only when state is past NOT_INITIALIZED and awaitingConsent is still
     * true. It shares the instance lock with showBanner and showMrec.
     */
    @Synchronized
    fun onCmpChanged() {
        if (state == AdState.NOT_INITIALIZED) {
            val logger = LoggerRegistry.logger
            if (logger.isLoggable(2)) {
                logger.log(2, ClassTags.tagOf(this), "Can't lateinit, state is NOT_INITIALIZED")
            }

            return
        }

        if (!awaitingConsent) {
            val logger = LoggerRegistry.logger
            if (logger.isLoggable(2)) {
                logger.log(2, ClassTags.tagOf(this), "AdManager onCmpChanged(), was already initialized before")
            }

            return
        }

        val userHasGivenConsent = hasConsent
        // Without consent this stays true, so a later call can try again. With consent it turns
        // false before the activity check below.
        awaitingConsent = !userHasGivenConsent

        if (userHasGivenConsent) {
            val logger = LoggerRegistry.logger
            if (logger.isLoggable(2)) {
                logger.log(2, ClassTags.tagOf(this), "AdManager onCmpChanged(), executing late init")
            }
            // If no activity was stored, or it has been collected, the method stops here without
            // initializing or clearing the references.
            val activity = activityRef?.get() ?: return

            when (state) {
                // In RUNNING, initAds builds only what is missing and rereads the app-open params.
                // Then the interstitial is preloaded, and banner and MREC are shown in any
                // containers stored while consent was missing.
                AdState.RUNNING -> {
                    initAds()
                    preloadForActivity(activity)

                    val bannerContainer = bannerContainerRef?.get()
                    if (bannerContainer != null) {
                        showBanner(activity, bannerContainer)
                    }

                    val mrecContainer = mrecContainerRef?.get()
                    if (mrecContainer != null) {
                        showMrec(activity, mrecContainer)
                    }
                }

                // In INITIALIZED, only initAds runs, which finishes setup and moves the state to
                // RUNNING; nothing is preloaded or shown.
                AdState.INITIALIZED -> {
                    initAds()
                }

                AdState.NOT_INITIALIZED -> {
                }
            }

            clearReferences()
        }
    }

    fun getConsentManager(): ConsentManager = consentManager.value

    /** The ad SDK set-up; isInitialized is the same flag initAds checks, so the SDK starts once. */
    val adsSdk: AdsInitializer get() = initializer

    var isInitialized: Boolean
        get() = started
        set(value) {
            started = value
        }

    /** Ads are for unpaid users only. */
    fun isEnabled(): Boolean = !com.facebook.appevents.n.h().premiumManager.isPremium()

    fun canShowAds(): Boolean = isEnabled() && hasConsent

    val interstitialLoader: InterstitialAd? get() = interstitialAd

    val appOpenController: AppOpenAdManager? get() = appOpenAd

    /** The app-open parameters from remote config, or their default. */
    val appOpenConfig: AppOpenConfig get() = openAdConfig

    /**
     * Follows the last loadOpenAppParams result; it is true when the JSON lacks
     * enable_show_from_splash.
     */
    fun isAppOpenAllowed(): Boolean = openAdConfig.enabledShowingFromSplashScreen

    /** The interstitial loader tells: an ad is ready; shown now when one was asked for. */
    val onAdReady: () -> Unit = { if (interstitialAd?.showRequested == true) showInterstitial() }

    /** The interstitial loader tells: no unit filled. */
    val onNoFill: () -> Unit = {
        val logger = LoggerRegistry.logger
        if (logger.isLoggable(2)) {
            logger.log(2, ClassTags.tagOf(this), "No interstitial filled")
        }
    }

    /** Without consent at start, ads wait: onCmpChanged runs the late init once consent comes. */
    fun handleMissingConsent() {
        val logger = LoggerRegistry.logger
        if (logger.isLoggable(2)) {
            logger.log(2, ClassTags.tagOf(this), "No consent yet, ads wait for it")
        }
    }

    /** Consent found at start; with it, a later consent change needs no late init. */
    var consented: Boolean
        get() = !awaitingConsent
        set(value) {
            awaitingConsent = !value
        }

    /** Shows the loaded interstitial in the activity it was loaded for, or asks for one to be shown once loaded. */
    fun showInterstitial() {
        // Needs both a loader and the activity it was bound to, as preloadForActivity does;
        // otherwise nothing happens.
        val interstitial = interstitialAd ?: return
        val activity = interstitial.activity ?: return
        // A shown ad runs the frequencyCap setting. A failed show runs extraSetting and starts a
        // new load with true, whereas preloadForActivity loads with false.
        if (interstitial.show(activity)) {
            frequencyCap()
        } else {
            extraSetting()
            interstitial.loadAd(true)
        }
    }

    /**
     * Can run before consent, and onCmpChanged calls it again once consent is given. Each manager
     * is built only while it is still null, and initializer.initialize() runs only while started
     * is false.
     */
    fun initAds() {
        if (!started) {
            started = true

            initializer.initialize()
        }
        if (state == AdState.NOT_INITIALIZED) {
            state = AdState.INITIALIZED
        }

        if (interstitialAd == null) {
            AdNetwork.ADMOB
            val units = listOf(
                InterstitialAdUnit("admob_premium", "ca-app-pub-0000000000000000/1111111111", null),
                InterstitialAdUnit("admob", "ca-app-pub-0000000000000000/2222222222", "")
            )
            interstitialAd = InterstitialAd(
                AdUnitsConfig(units, AdsInitializer.interstitialNetworks, 2),
                getConsentManager(),
                interstitialCondition,
                adsConsent
            ).also { it.callbackHolder.owner = this }
        }
        val interstitial = interstitialAd!!
        synchronized(interstitial) {}

        if (bannerAd == null) {
            AdNetwork.ADMOB
            val units = listOf(
                BannerAdUnit("admob_premium", "ca-app-pub-0000000000000000/3333333333", null, "Sample_SlotGroup_Banners_Premium"),
                BannerAdUnit("admob", "ca-app-pub-0000000000000000/4444444444", null, "Sample_SlotGroup_Banners")
            )
            bannerAd = BannerAdManager("normal", AdUnitsConfig(units, AdsInitializer.bannerNetworks, 1), getConsentManager())
        }

        if (mrecAd == null) {
            AdNetwork.ADMOB
            val units = listOf(
                BannerAdUnit("admob_premium", "", MrecSize(), null),
                BannerAdUnit("admob", "", MrecSize(), null)
            )
            mrecAd = BannerAdManager("MREC", AdUnitsConfig(units, AdsInitializer.bannerNetworks, 1), getConsentManager())
        }

        // Runs only on a call that found the state before RUNNING. Because every call ends in
        // RUNNING, later calls skip the remote-config setup.
        if (state == AdState.INITIALIZED && remoteConfig == null) {

            remoteConfig = (FirebaseApp.c().b(RemoteConfigComponent::class.java) as RemoteConfigComponent).b("firebase")

            // Each completed fetch reruns loadOpenAppParams, so remote changes reach openAdConfig
            // after startup.
            remoteFetchListener = OnCompleteListener<Boolean> { loadOpenAppParams() }
        }

        if (appOpenAd == null) {
            AdNetwork.ADMOB
            appOpenAd = AppOpenAdManager(AdUnitsConfig(AppOpenAdUnit()), getConsentManager(), application)

            // Must come after remoteConfig and its listener are set above; otherwise
            // fetchRemoteConfig would find them null and return.
            fetchRemoteConfig()
        }

        // Runs on every initAds call and applies whatever value is already cached, before any
        // fetch finishes.
        loadOpenAppParams()
        // The managers are built: ads may now be served to activities.
        state = AdState.RUNNING
    }

    /**
     * Does nothing before RUNNING. It binds the loader to this activity and loads without showing,
     * and the remote-config fetch is attempted even when there is no loader.
     */
    fun preloadForActivity(activity: Activity) {
        if (state != AdState.RUNNING) {
            return
        }

        val interstitial = interstitialAd
        if (interstitial != null) {
            synchronized(interstitial) {
                interstitial.activity = activity
                interstitial.preloadRequested = true
                // Cleared so that onAdReady does not show an ad that was only preloaded.
                interstitial.showRequested = false
                // If the preload condition fails, the request is only logged and preloadRequested
                // stays true.
                if (!interstitial.preloadCondition()) {
                    val logger = LoggerRegistry.logger
                    if (logger.isLoggable(2)) {
                        logger.log(
                            2,
                            ClassTags.tagOf(interstitial),
                            "Ignoring preload request. User hasn't reached condition \"time to first interstitial\""
                        )
                    }
                } else {
                    interstitial.loadAd(false)
                }
            }
        }

        fetchRemoteConfig()
    }

    @Synchronized
    fun showBanner(activity: Activity, container: ViewGroup) {
        // Stored before the consent check, so onCmpChanged can show the banner in this container
        // once consent comes.
        bannerContainerRef = WeakReference(container)
        activityRef = WeakReference(activity)

        if (!hasConsent) {
            return
        }

        // With consent but before RUNNING, the container stays stored but nothing is loaded.
        if (state == AdState.RUNNING) {
            bannerAd?.load(activity, container)
        }
    }

    @Synchronized
    fun showMrec(activity: Activity, container: ViewGroup) {
        // Same order as in showBanner: the references are stored first so that a late init can
        // reach this container.
        mrecContainerRef = WeakReference(container)
        activityRef = WeakReference(activity)

        if (!hasConsent) {
            return
        }

        if (state == AdState.RUNNING) {
            mrecAd?.load(activity, container)
        }
    }

    /**
     * A fetch starts only if more than 960000 ms have passed since the time read from
     * config.c().a. For example, a value 600000 ms old logs 600 seconds and returns, while one
     * 1000000 ms old adds the listener to the task from config.a().
     */
    private fun fetchRemoteConfig() {
        val config = remoteConfig ?: return
        val listener = remoteFetchListener ?: return

        val previousResult = config.c().a
        val now = System.currentTimeMillis()
        if (now - previousResult <= 960000L) {
            val logger = LoggerRegistry.logger
            if (logger.isLoggable(2)) {
                logger.log(
                    2,
                    ClassTags.tagOf(this),
                    "FirebaseRemoteConfig last fetch call was ${(now - previousResult) / 1000} seconds ago, ignoring fetch"
                )
            }

            return
        }
        config.a().addOnCompleteListener(listener)
    }

    /**
     * Reads APP_OPEN_PARAMS as a JSON string and rebuilds openAdConfig from it. Missing keys take
     * the optInt and optBoolean defaults, while an empty or malformed string makes JSONObject
     * throw, and runCatching then falls back to AppOpenConfig.DEFAULT.
     */
    private fun loadOpenAppParams() {
        val config = remoteConfig ?: return

        // looks the value up in the first cache, then in the second one; empty when neither has it
        val handler = config.g
        val activatedCache = handler.c
        var secondAdForOpen = ConfigGetParameterHandler.c(activatedCache, "APP_OPEN_PARAMS")
        if (secondAdForOpen != null) {
            handler.a("APP_OPEN_PARAMS", activatedCache.c())
        } else {
            secondAdForOpen = ConfigGetParameterHandler.c(handler.d, "APP_OPEN_PARAMS")
            if (secondAdForOpen == null) {
                ConfigGetParameterHandler.e("APP_OPEN_PARAMS", "String")
                secondAdForOpen = ""
            }
        }

        openAdConfig = kotlin.runCatching {
            val jsonObject = JSONObject(secondAdForOpen)


            // Example: {"app_open_splash_session":3,"enable_show_from_background":true} gives 3
            // splash sessions, 2 background sessions, splash showing true and background showing
            // true.
            AppOpenConfig(
                splashSessionsCount = jsonObject.optInt("app_open_splash_session", 2),
                otherScreenSessionsCount = jsonObject.optInt("app_open_from_background_session", 2),
                enabledShowingFromSplashScreen = jsonObject.optBoolean("enable_show_from_splash", true),
                enabledShowingFromBackground = jsonObject.optBoolean("enable_show_from_background", false)
            )
        }.getOrDefault(AppOpenConfig.DEFAULT)

        // Only the splash session count is pushed to the app-open manager; the other fields stay
        // in openAdConfig for readers of appOpenConfig and isAppOpenAllowed.
        appOpenAd?.splashSessionsCount = openAdConfig.splashSessionsCount
    }

}
