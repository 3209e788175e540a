// Stand-in for Amazon Publisher Services (APS): keeps the registration settings the app makes;
// no bid is ever requested, so no Amazon ad loads.
package com.amazon.device.ads

import android.content.Context

object AdRegistration {
    var appId: String? = null
        private set
    var isLoggingEnabled = false
        private set
    var isTestMode = false
        private set
    var isGeoLocationUsed = false
        private set
    var adNetworkInfo: DTBAdNetworkInfo? = null
        private set
    val slotGroups = ArrayList<SlotGroup>()

    @JvmStatic
    fun enableLogging(enable: Boolean) {
        isLoggingEnabled = enable
    }

    @JvmStatic
    fun enableTesting(enable: Boolean) {
        isTestMode = enable
    }

    @JvmStatic
    fun getInstance(appKey: String, context: Context): AdRegistration {
        appId = appKey
        return this
    }

    @JvmStatic
    fun useGeoLocation(use: Boolean) {
        isGeoLocationUsed = use
    }

    @JvmStatic
    fun setAdNetworkInfo(info: DTBAdNetworkInfo) {
        adNetworkInfo = info
    }

    @JvmStatic
    fun addSlotGroup(group: SlotGroup) {
        slotGroups.removeAll { it.name == group.name }
        slotGroups.add(group)
    }
}
