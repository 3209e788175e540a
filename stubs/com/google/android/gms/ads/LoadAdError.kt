// Stand-in for Google Mobile Ads' LoadAdError; noFill() is what every load of this stand-in ends in.
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    companion object {
        @JvmStatic
        fun noFill() = LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill (no ad server is reachable)", "com.google.android.gms.ads")
    }
}
