/*
 * Pairs per-day usage values with a global average; equals and hashCode are overridden because
 * generated data class equality compares arrays by reference, while these compare dailyUsage by
 * content.
 */
package app.domain

data class DeviceUsageDataReport<T>(
    val dailyUsage: Array<T>,
    val globalAverageUsage: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceUsageDataReport<*>

        if (!dailyUsage.contentEquals(other.dailyUsage)) return false
        return globalAverageUsage == other.globalAverageUsage
    }

    override fun hashCode(): Int {
        return dailyUsage.contentHashCode() * 31 + globalAverageUsage
    }
}
