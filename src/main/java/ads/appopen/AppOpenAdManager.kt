package ads.appopen

import adunits.LoadedAd
import android.app.Application
import app.ads.appopen.AppOpenConfig
import app.ads.config.AdUnitsConfig
import app.ads.units.AppOpenAdUnit
import app.consent.ConsentManager
import com.facebook.appevents.n
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import logcat.logcat

/**
 * Loads app-open ads for unpaid users whose consent allows ads. The pending unit ids are tried in
 * order from currentIndex; a unit that fills nothing passes on to the next, and the end of the
 * queue leaves the manager idle.
 */
class AppOpenAdManager(
    val config: AdUnitsConfig<AppOpenAdUnit>,
    private val consentManager: ConsentManager,
    private val application: Application,
) {
    /** Sessions a user must have had before an app-open ad shows from the splash screen. */
    var splashSessionsCount = AppOpenConfig.DEFAULT.splashSessionsCount

    var isEnabled = true

    var state = AppOpenAdState.Idle

    val pendingAdUnits = ArrayList<String>()

    var currentIndex = -1

    var loadedAd: LoadedAd? = null

    fun isAdAvailable(): Boolean = loadedAd != null

    @Synchronized
    fun loadNextAd() {
        val allowed = !n.h().premiumManager.isPremium() && consentManager.information.canRequestAds()
        if (!allowed || currentIndex !in pendingAdUnits.indices) {
            state = AppOpenAdState.Idle
            return
        }
        state = AppOpenAdState.LoadingAd
        val adUnitId = pendingAdUnits[currentIndex]
        AppOpenAd.load(application, adUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                synchronized(this@AppOpenAdManager) {
                    loadedAd = LoadedAd(ad)
                    state = AppOpenAdState.ReadyAd
                }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                logcat { "App-open load failed for $adUnitId: ${error.message}" }
                synchronized(this@AppOpenAdManager) {
                    currentIndex++
                    loadNextAd()
                }
            }
        })
    }

    @Synchronized
    fun onAdDismissed() {
        loadedAd = null
        state = AppOpenAdState.Idle
    }
}
