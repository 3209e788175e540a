/*
 * An AppDetailEvent carrying one application id string; as a data class, equality compares that
 * id.
 */
package app.detail

data class OpenNotificationsSettingsEvent(
    val applicationId: String,
) : AppDetailEvent
