/*
 * Holds an array of hourly values and the hour index it starts at; equals and hashCode compare the
 * array by content, since IntArray equality is by reference.
 */
package app.domain

data class UsagePerHour(
    val usagePerHour: IntArray,
    val startAtHourX: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UsagePerHour

        if (!usagePerHour.contentEquals(other.usagePerHour)) return false
        return startAtHourX == other.startAtHourX
    }

    override fun hashCode(): Int {
        return usagePerHour.contentHashCode() * 31 + startAtHourX
    }
}
