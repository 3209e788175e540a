// Stand-in for Google Mobile Ads (MobileAds): keeps the request configuration and the app's
// volume settings; initialising starts no ad network, and no ad is ever loaded.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @Volatile
    private var requestConfiguration = RequestConfiguration.Builder().build()

    @Volatile
    var isInitialized = false
        private set

    @JvmStatic
    fun getRequestConfiguration(): RequestConfiguration = requestConfiguration

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }

    @JvmStatic
    fun initialize(context: Context) {
        isInitialized = true
    }

    @JvmStatic
    var appVolume = 1f
        private set

    @JvmStatic
    var isAppMuted = false
        private set

    @JvmStatic
    fun setAppVolume(volume: Float) {
        appVolume = volume
    }

    @JvmStatic
    fun setAppMuted(muted: Boolean) {
        isAppMuted = muted
    }
}
