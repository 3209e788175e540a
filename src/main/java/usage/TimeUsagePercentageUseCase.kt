package usage

import app.date.DateBoundaries
import app.usage2.UsageRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Last week's stored usage as a percentage of the week before's (80 means a fifth less), whole
 * percent cut off; null when either week has no usage stored. Weeks start on Sunday.
 */
class TimeUsagePercentageUseCase(
    private val usageRepository: UsageRepository,
    private val clock: DateBoundaries,
    val dispatcher: CoroutineDispatcher
) {
    suspend fun computePercentage(): Int? {
        val thisWeek = clock.startOfThisWeek()
        val lastWeek = clock.startOfWeekOf(thisWeek - 1)
        val weekBefore = clock.startOfWeekOf(lastWeek - 1)
        val lastWeekUsage = totalUsage(lastWeek, thisWeek)
        val weekBeforeUsage = totalUsage(weekBefore, lastWeek)
        if (lastWeekUsage == 0L || weekBeforeUsage == 0L) return null
        return (lastWeekUsage * 100 / weekBeforeUsage).toInt()
    }

    private suspend fun totalUsage(start: Long, end: Long): Long =
        usageRepository.usageDays(start, end).sumOf { it.timeUsedInMs }
}
