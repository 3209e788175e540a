// Stand-in for FirebaseApp: the real Firebase SDK starts only with a Firebase project
// configuration (google-services values: app id, API key, project id) that this app does not
// hold, so FirebaseApp.getInstance() would throw. This one serves the components the app asks for.
package com.google.firebase

import com.google.firebase.remoteconfig.RemoteConfigComponent

class FirebaseApp private constructor() {
    private val remoteConfigComponent = RemoteConfigComponent()

    /** The component of the given type (short name b, as the app calls it). */
    fun b(type: Class<*>): Any? = get(type)

    fun get(type: Class<*>): Any? = when (type) {
        RemoteConfigComponent::class.java -> remoteConfigComponent
        else -> null
    }

    companion object {
        @Volatile
        private var instance = FirebaseApp()

        @JvmStatic
        fun getInstance(): FirebaseApp = instance

        /** getInstance under its short name. */
        @JvmStatic
        fun c(): FirebaseApp = instance

        /**
         * Starts afresh, as a new process would: tests run many app starts in one process, and
         * fetched values or fetch times must not leak from one to the next.
         */
        @JvmStatic
        fun reset() {
            instance = FirebaseApp()
        }
    }
}
