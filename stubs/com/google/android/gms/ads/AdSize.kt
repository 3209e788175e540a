// Stand-in for Google Mobile Ads' AdSize: a width and height in dp.
package com.google.android.gms.ads

import android.content.Context

data class AdSize(val width: Int, val height: Int) {
    companion object {
        /** An anchored adaptive banner: the given width, and a height of 50 dp (90 dp from 728 dp wide). */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, if (width >= 728) 90 else 50)
    }
}
