// Stand-in for the AppLovin SDK's initialization configuration: the SDK key and mediation provider.
package com.applovin.sdk

import android.content.Context

class AppLovinSdkInitializationConfiguration private constructor(
    val sdkKey: String,
    val mediationProvider: String?
) {
    class Builder internal constructor(private val sdkKey: String) {
        private var mediationProvider: String? = null

        fun setMediationProvider(provider: String): Builder {
            mediationProvider = provider
            return this
        }

        fun build() = AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider)
    }

    companion object {
        /**
         * Context is ignored; only SDK key and mediation provider are kept.
         */
        @JvmStatic
        fun builder(sdkKey: String, context: Context) = Builder(sdkKey)
    }
}
