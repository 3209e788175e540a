package app.device

/** A device as the device-name lookup knows it; marketName is the name it is sold under. */
data class DeviceInfo(
    val manufacturer: String?,
    val marketName: String?,
    val codename: String?,
    val model: String?,
)
