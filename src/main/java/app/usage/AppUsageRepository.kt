package app.usage

import app.date.DateBoundaries

/** The week the weekly usage screen opens on. */
class AppUsageRepository(private val timestampDataSource: DateBoundaries) {

    fun loadCurrentWeekTimestamp(): Long = timestampDataSource.startOfThisWeek()
}
