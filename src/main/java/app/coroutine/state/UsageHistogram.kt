/*
 * Turns per-hour usage records into a 24-slot histogram. Each record's timestamp is mapped to an
 * hour of day by the extractor, durations for the same hour are summed in a map, and each sum is
 * divided by time.
 */
package app.coroutine.state

import app.date.TimestampInfoExtractor
import app.domain.AppUsageAndSessionsPerHour
import app.domain.UsagePerHour

class UsageHistogram(
    private val repository: TimestampInfoExtractor
) {

    suspend fun bucketUsageByHour(
            time: Int,
            appUsageAndSessionsPerHour: ArrayList<AppUsageAndSessionsPerHour>
        ): UsagePerHour {

        //Prevent divide by 0
        if (time == 0 || appUsageAndSessionsPerHour.isEmpty()) {
            return UsagePerHour(IntArray(24), 0)
        }

        val hourlyUsage = IntArray(24) {0}
        val usageDurationBuckets = HashMap<Int, Long>()

        for(item in appUsageAndSessionsPerHour){
            val hourOfTheDay = repository.getHourOfDay(item.hourTimestamp)

            val sum = usageDurationBuckets[hourOfTheDay] ?: 0L
            usageDurationBuckets[hourOfTheDay] = sum + item.timeUsedInMs
        }

        usageDurationBuckets.forEach {
            // This is integer division: 7,200,000 ms summed for hour 9 with time 2 gives
            // 3,600,000, and hours with no records stay 0.
            hourlyUsage[it.key] = (it.value / time).toInt()
        }

        return UsagePerHour(hourlyUsage, 0)
    }

}
