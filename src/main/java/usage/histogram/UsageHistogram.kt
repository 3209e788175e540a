/*
 * Bins per-hour usage items into 24 buckets, one per hour index from hourIndexer, and wraps them
 * in a UsagePerHour whose second argument is always 0.
 */
package usage.histogram

import app.date.TimestampInfoExtractor
import app.domain.AppUsageAndSessionsPerHour
import app.domain.UsagePerHour

class UsageHistogram(val hourIndexer: TimestampInfoExtractor, private val mode: Int) {
    suspend fun binByHour(usage: ArrayList<AppUsageAndSessionsPerHour>): UsagePerHour {
        if (usage.isEmpty()) {
            return UsagePerHour(IntArray(1440 / 60), 0)
        }
        val usagePerHour = IntArray(1440 / 60)
        for (index in usagePerHour.indices) {
            usagePerHour[index] = 0
        }
        for (item in usage) {
            // hourOfDay must return 0 to 23, or the array access throws.
            val index = hourIndexer.hourOfDay(item.hourTimestamp)
            val usageToAdd = item.timeUsedInMs.toInt()

            // Mode 0 keeps the last value of each hour, any other mode sums them up.
            if (mode == 0) {
                // For two items in hour 9 of 1000 and 500 ms, mode 0 stores 500 and any other mode
                // stores 1500.
                usagePerHour[index] =  usageToAdd
            } else {
                usagePerHour[index] += usageToAdd
            }
        }
        return UsagePerHour(usagePerHour, 0)
    }
}
