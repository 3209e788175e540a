/*
 * One notification count for a millisecond timestamp, with its display label.
 */
package data.model

data class NumNotificationsGroupedByTimestampUI(
    val timestampInMs: Long,
    val numNotifications: Int,
    val label: String
)
