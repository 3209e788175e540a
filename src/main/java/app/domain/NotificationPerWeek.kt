/*
 * Counts notifications for one week, labelled by a week string; serializable.
 */
package app.domain

import java.io.Serializable

data class NotificationPerWeek(
    val weekString: String,
    val numNotifications: Int
) : Serializable
