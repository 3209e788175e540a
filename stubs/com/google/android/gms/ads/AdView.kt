// Stand-in for Google Mobile Ads' banner view: a load reaches no ad server, so the listener hears
// that nothing was filled; the view stays empty.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adListener: AdListener? = null
    var adUnitId: String? = null
    var adSize: AdSize? = null

    var lastRequest: AdRequest? = null
        private set

    fun loadAd(request: AdRequest) {
        lastRequest = request
        adListener?.onAdFailedToLoad(LoadAdError.noFill())
    }

    fun destroy() {
        adListener = null
    }
}
