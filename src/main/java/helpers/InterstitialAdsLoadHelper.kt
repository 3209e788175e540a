package helpers

import android.app.Activity
import app.ads.AdManager

/** Hands the main screen to the ad manager, which loads its interstitial for that screen. */
class InterstitialAdsLoadHelper(private val adManager: AdManager) {
    fun preloadFor(activity: Activity) = adManager.preloadForActivity(activity)
}
