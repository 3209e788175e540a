package app.sort

import app.domain.DailyUsage
import app.domain.WeeklyUsage

/**
 * Comparators merged into one class; kind picks which one.
 * 7: days, oldest first. 8: weeks, oldest first.
 */
class UsageComparator(private val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        7 -> (a as DailyUsage).timestamp.compareTo((b as DailyUsage).timestamp)
        8 -> (a as WeeklyUsage).timestamp.compareTo((b as WeeklyUsage).timestamp)
        else -> throw IllegalStateException("No comparator of kind $kind")
    }
}
