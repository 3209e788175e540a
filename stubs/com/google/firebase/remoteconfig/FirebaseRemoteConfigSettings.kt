// Stand-in for Firebase Remote Config's settings.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(
    val minimumFetchIntervalInSeconds: Long,
    val fetchTimeoutInSeconds: Long
) {
    class Builder {
        private var minimumFetchInterval = 12 * 3600L
        private var fetchTimeout = 60L

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder {
            require(seconds >= 0) { "Minimum interval between fetches has to be a non-negative number." }
            minimumFetchInterval = seconds
            return this
        }

        /**
         * Only stored: no fetch in these stubs reads this timeout, unlike the real SDK, whose
         * fetch connection it bounds.
         */
        fun setFetchTimeoutInSeconds(seconds: Long): Builder {
            require(seconds >= 0) { "Fetch connection timeout has to be a non-negative number." }
            fetchTimeout = seconds
            return this
        }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchInterval, fetchTimeout)
    }
}
