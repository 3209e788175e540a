// Stand-in for Unity Ads' MetaData: values set are kept and committed to the process-wide store
// the stand-in SDK reads; no ad loads.
package com.unity3d.ads.metadata

import android.content.Context

open class MetaData(context: Context) {
    private val pending = HashMap<String, Any?>()

    fun set(key: String, value: Any?): Boolean {
        pending[key] = value
        return true
    }

    fun commit() {
        synchronized(committed) { committed.putAll(pending) }
    }

    companion object {
        /** Values committed so far. */
        @JvmStatic
        val committed = HashMap<String, Any?>()
    }
}
