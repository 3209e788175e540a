// Stand-in for Google Mobile Ads' banner view: a load reaches no ad server, so the listener hears
// that nothing was filled; the view stays empty.
package com.google.android.gms.ads

import android.content.Context

class AdView(context: Context) : BaseAdView(context) {
    override var adListener: AdListener? = null
    var adUnitId: String? = null
    var adSize: AdSize? = null

    fun destroy() {
        adListener = null
    }
}
