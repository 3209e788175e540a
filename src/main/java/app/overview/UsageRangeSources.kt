package app.overview

import app.analytics.ActivityMainBinding
import app.analytics.UsageTimeline
import app.date.DateBoundaries
import app.usage.repository.UsageRepository

/** Start of the day period: midnight today, from the date source the daily holder keeps. */
fun ActivityMainBinding.fetchStart(): Long = (repository as DateBoundaries).startOfToday()

/** Start of the week period: the first day of this week. */
fun UsageTimeline.fetchStart(): Long = (source as DateBoundaries).startOfThisWeek()

/** End of either period: now. */
fun UsageRepository.fetchEnd(): Long = timestampDataSource.now()
