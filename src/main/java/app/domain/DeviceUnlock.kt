package app.domain

/** Unlocks counted in the day or week that starts at timestamp. */
data class DeviceUnlock(
    val timestamp: Long,
    val unlockCount: Int
)
