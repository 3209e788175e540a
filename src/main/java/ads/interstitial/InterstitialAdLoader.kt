package ads.interstitial

import app.ads.units.InterstitialAdUnit
import com.google.android.gms.ads.interstitial.InterstitialAd

/** Loads the interstitial of one unit and holds it once loaded. */
class InterstitialAdLoader(val config: InterstitialAdUnit) {
    @Volatile
    var loadedAd: InterstitialAd? = null
}
