package preferences

import app.usage.repository.UsageRepository

/** The day the daily screen shows when none is picked: today. */
class DefaultDayLoader(private val repository: UsageRepository) {
    operator fun invoke(): Long = repository.timestampDataSource.startOfToday()
}
