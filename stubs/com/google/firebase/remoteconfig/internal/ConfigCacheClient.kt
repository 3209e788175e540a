// Stand-in for Firebase Remote Config's config cache: holds one container in memory.
package com.google.firebase.remoteconfig.internal

class ConfigCacheClient {
    @Volatile
    private var container: ConfigContainer? = null

    fun put(container: ConfigContainer) {
        this.container = container
    }

    /** The cached container, null when empty (short name c, as the app calls it). */
    fun c(): ConfigContainer? = container
}
