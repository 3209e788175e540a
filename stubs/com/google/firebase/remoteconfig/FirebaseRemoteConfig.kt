// Stand-in for Firebase Remote Config (see FirebaseApp for why the real SDK cannot start here).
// Defaults and activated values are kept in memory and read as the real SDK reads them (activated
// value first, then the default, then the type's empty value). A fetch asks the backend set with
// setBackend; with none (the case on this machine, there is no Remote Config server) it fails.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler

class FirebaseRemoteConfig internal constructor() {
    /** The parameter handler (short name g, as the app reads it). */
    @JvmField
    val g = ConfigGetParameterHandler()

    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    private var lastFetch: ConfigContainer? = null

    private val info = FirebaseRemoteConfigInfo()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        g.d.put(ConfigContainer(defaults.mapValues { it.value.toString() }, 0L))
        return Tasks.forResult(null)
    }

    /**
     * Fetches unless the last successful fetch is younger than the minimum fetch interval, then
     * activates what was fetched. The result is true when new values were activated.
     */
    @Synchronized
    fun fetchAndActivate(): Task<Boolean> {
        val now = System.currentTimeMillis()
        val previous = lastFetch
        if (previous == null || now - previous.fetchTime >= settings.minimumFetchIntervalInSeconds * 1000L) {
            val source = backend
            if (source == null) {
                info.lastFetchStatus = FirebaseRemoteConfigInfo.LAST_FETCH_STATUS_FAILURE
                return Tasks.forException(FirebaseRemoteConfigException("No Remote Config server is reachable"))
            }
            lastFetch = ConfigContainer(source(), now)
            info.a = now
            info.lastFetchStatus = FirebaseRemoteConfigInfo.LAST_FETCH_STATUS_SUCCESS
        }
        val fetched = lastFetch!!
        if (g.c.c() === fetched) {
            return Tasks.forResult(false)
        }
        g.c.put(fetched)
        return Tasks.forResult(true)
    }

    /** fetchAndActivate under its short name. */
    fun a(): Task<Boolean> = fetchAndActivate()

    fun getInfo(): FirebaseRemoteConfigInfo = info

    /** getInfo under its short name. */
    fun c(): FirebaseRemoteConfigInfo = info

    fun getString(key: String): String = g.d(key).asString()

    fun getLong(key: String): Long = g.d(key).asLong()

    fun getBoolean(key: String): Boolean = g.d(key).asBoolean()

    fun getValue(key: String): FirebaseRemoteConfigValue = g.d(key)

    companion object {
        const val VALUE_SOURCE_STATIC = FirebaseRemoteConfigValue.VALUE_SOURCE_STATIC
        const val VALUE_SOURCE_DEFAULT = FirebaseRemoteConfigValue.VALUE_SOURCE_DEFAULT
        const val VALUE_SOURCE_REMOTE = FirebaseRemoteConfigValue.VALUE_SOURCE_REMOTE

        /** The values a fetch returns; null while no Remote Config server is reachable. */
        @Volatile
        @JvmStatic
        var backend: (() -> Map<String, String>)? = null

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig =
            (com.google.firebase.FirebaseApp.getInstance().get(RemoteConfigComponent::class.java) as RemoteConfigComponent)
                .b("firebase")
    }
}
