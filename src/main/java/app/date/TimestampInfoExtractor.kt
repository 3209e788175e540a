package app.date

import java.time.Instant
import java.time.ZoneId

/**
 * Reads calendar fields of an epoch-millisecond timestamp in zone. Days of the week are 1-based
 * and start on Sunday (1 = Sunday ... 7 = Saturday), as DateBoundaries' weeks do.
 */
class TimestampInfoExtractor(val zone: ZoneId) {

    fun getHourOfDay(timestamp: Long): Int = Instant.ofEpochMilli(timestamp).atZone(zone).hour

    fun hourOfDay(timestamp: Long): Int = getHourOfDay(timestamp)

    fun getDayOfWeek(timestamp: Long): Int =
        Instant.ofEpochMilli(timestamp).atZone(zone).dayOfWeek.value % 7 + 1

    fun extractDayOfWeek(timestamp: Long): Int = getDayOfWeek(timestamp)

    fun extract(timestampEpochMillis: Long): Int = getDayOfWeek(timestampEpochMillis)
}
