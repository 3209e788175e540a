// Stand-in for the Criteo SDK: building keeps the publisher id and settings; no bid is ever
// requested, so no Criteo ad loads.
package com.criteo.publisher

import android.app.Application

class Criteo private constructor(val publisherId: String, val debugLogsEnabled: Boolean) {

    class Builder(private val application: Application, private val publisherId: String) {
        private var debugLogs = false

        fun debugLogsEnabled(enabled: Boolean): Builder {
            debugLogs = enabled
            return this
        }

        fun init(): Criteo {
            if (publisherId.isEmpty()) {
                throw CriteoInitException("Criteo Publisher Id is required")
            }
            return Criteo(publisherId, debugLogs).also { instance = it }
        }
    }

    companion object {
        private var instance: Criteo? = null

        @JvmStatic
        fun getInstance(): Criteo = instance ?: throw IllegalStateException("You must initialize the SDK before calling Criteo.getInstance()")
    }
}
