// Stand-in for Google Mobile Ads' AdRequest: holds the network extras the app adds.
package com.google.android.gms.ads

import android.os.Bundle

class AdRequest private constructor(val networkExtras: Map<Class<*>, Bundle>) {

    fun getNetworkExtrasBundle(adapterClass: Class<*>): Bundle? = networkExtras[adapterClass]

    class Builder {
        private val extras = LinkedHashMap<Class<*>, Bundle>()

        fun addNetworkExtrasBundle(adapterClass: Class<*>, extras: Bundle): Builder {
            this.extras[adapterClass] = extras
            return this
        }

        fun build() = AdRequest(LinkedHashMap(extras))
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
