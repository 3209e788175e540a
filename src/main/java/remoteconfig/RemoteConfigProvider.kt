/*
 * Supplies the default FirebaseRemoteConfig instance as a function, with one shared provider held
 * in INSTANCE.
 */
package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigProvider : () -> FirebaseRemoteConfig {

    override fun invoke(): FirebaseRemoteConfig {
        return FirebaseRemoteConfig.getInstance()
    }

    companion object {
        @JvmField
        val INSTANCE = RemoteConfigProvider()
    }
}
