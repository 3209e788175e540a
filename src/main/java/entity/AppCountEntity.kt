package entity

/**
 * One row of the Device_Unlocks table: how many unlocks fell in one hour. appId holds that hour's
 * start in epoch millis, as HourlySessions names it.
 */
data class AppCountEntity(
    val appId: Long,
    val count: Int,
)
