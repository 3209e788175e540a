package app.config

/**
 * The remote "CONSENT_CONFIGURATION": how many minutes after the last usage sync the main screen
 * asks again for consent.
 */
data class ConsentConfiguration(val minutes: Long) {
    companion object {
        /** Used while the remote config holds no readable value: once a day. */
        @JvmField
        val DEFAULT = ConsentConfiguration(24 * 60L)
    }
}
