// Stand-in for Firebase Remote Config's component: one FirebaseRemoteConfig per namespace.
package com.google.firebase.remoteconfig

class RemoteConfigComponent {
    private val configs = HashMap<String, FirebaseRemoteConfig>()

    /** The remote config of a namespace (short name b, as the app calls it). */
    @Synchronized
    fun b(namespace: String): FirebaseRemoteConfig = configs.getOrPut(namespace) { FirebaseRemoteConfig() }
}
