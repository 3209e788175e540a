// Stand-in for the Mintegral SDK: keeps the consent status the app hands on; no ad loads.
package com.mbridge.msdk.out

import android.content.Context

object MBridgeSDKFactory {
    private val sdk = MBridgeSDK()

    @JvmStatic
    fun getMBridgeSDK(): MBridgeSDK = sdk

    class MBridgeSDK internal constructor() {
        /** 1 = consent given, 0 = refused, null = not set. */
        var consentStatus: Int? = null
            private set

        fun setConsentStatus(context: Context, status: Int) {
            consentStatus = status
        }
    }
}
