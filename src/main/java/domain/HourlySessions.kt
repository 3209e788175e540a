package domain

/** How many session events fall in one hour: appId holds that hour's start in epoch millis. */
data class HourlySessions(
    val appId: Long,
    val count: Int
)
