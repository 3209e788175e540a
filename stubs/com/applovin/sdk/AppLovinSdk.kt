// Stand-in for the AppLovin SDK: initialising keeps the configuration and reaches no ad server,
// so no AppLovin ad ever loads.
package com.applovin.sdk

import android.content.Context

class AppLovinSdk private constructor() {
    var configuration: AppLovinSdkInitializationConfiguration? = null
        private set

    val isInitialized: Boolean get() = configuration != null

    fun initialize(configuration: AppLovinSdkInitializationConfiguration, listener: SdkInitializationListener?) {
        this.configuration = configuration
        listener?.onSdkInitialized()
    }

    fun interface SdkInitializationListener {
        fun onSdkInitialized()
    }

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance
    }
}
