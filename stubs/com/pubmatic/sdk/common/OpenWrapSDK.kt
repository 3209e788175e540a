// Stand-in for PubMatic OpenWrap's entry point: keeps the application info the app hands it; no
// ad ever loads.
package com.pubmatic.sdk.common

import com.pubmatic.sdk.common.models.POBApplicationInfo

object OpenWrapSDK {
    private var applicationInfo: POBApplicationInfo? = null

    @JvmStatic
    fun setApplicationInfo(info: POBApplicationInfo) {
        applicationInfo = info
    }

    @JvmStatic
    fun getApplicationInfo(): POBApplicationInfo? = applicationInfo
}
