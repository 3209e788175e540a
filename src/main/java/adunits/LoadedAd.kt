package adunits

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd

/** A loaded app-open ad, shown at most once. */
class LoadedAd(private val ad: AppOpenAd) {
    private var shown = false

    /** Shows the ad over the activity; onDismissed runs when it closes. False if it was shown before. */
    fun show(activity: Activity, onDismissed: () -> Unit): Boolean {
        if (shown) {
            return false
        }
        shown = true
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = onDismissed()
            override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) = onDismissed()
        }
        ad.show(activity)
        return true
    }
}
