package selection

import app.domain.AppUsageAndSessionsPerHour
import app.domain.AppUsageOnMomentX
import app.domain.DeviceUnlock
import data.model.AppCategoryUsage

/**
 * Comparators and filters merged into one class; kind picks which one.
 * 10: hourly usage rows, oldest hour first.
 * 17, 20, 21 (filters): day or week moments in which some app was used.
 */
class LastDaysSelector(private val kind: Int) : Comparator<Any?>, (Any?) -> Boolean {

    override fun invoke(item: Any?): Boolean = when (kind) {
        17, 20, 21 -> (item as AppUsageOnMomentX).appUsageList.any { it.timeUsedInMs > 0 }
        else -> throw IllegalStateException("No filter of kind $kind")
    }

    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        10 -> (a as AppUsageAndSessionsPerHour).hourTimestamp
            .compareTo((b as AppUsageAndSessionsPerHour).hourTimestamp)
        // Unlocks per day (18) or per week (19), oldest first.
        18, 19 -> (a as DeviceUnlock).timestamp.compareTo((b as DeviceUnlock).timestamp)
        // Categories of a day (23) or of a week (24), most used first.
        23, 24 -> (b as AppCategoryUsage).timeUsedInMs.compareTo((a as AppCategoryUsage).timeUsedInMs)
        else -> throw IllegalStateException("No comparator of kind $kind")
    }
}
