// Stand-in for Google Mobile Ads' base banner view: a load reaches no ad server, so the listener
// hears that nothing was filled; the view stays empty.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

abstract class BaseAdView(context: Context) : FrameLayout(context) {
    abstract var adListener: AdListener?

    var lastRequest: AdRequest? = null
        private set

    fun loadAd(request: AdRequest) {
        lastRequest = request
        adListener?.onAdFailedToLoad(LoadAdError.noFill())
    }
}
