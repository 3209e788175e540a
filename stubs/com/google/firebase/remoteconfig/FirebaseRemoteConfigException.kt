// Stand-in for Firebase Remote Config's exception.
package com.google.firebase.remoteconfig

open class FirebaseRemoteConfigException(message: String) : Exception(message)
