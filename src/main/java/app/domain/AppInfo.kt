package app.domain

/**
 * Only name is always present; applicationID and lastUpdateTimestamp may be null.
 */
data class AppInfo(
    val name: String,
    val applicationID: String?,
    val lastUpdateTimestamp: Long?
)
