package usagetime

import app.usage.repository.EventStatisticsGateway

/** The average daily screen time in ms, the line the daily chart draws. */
class UsageTimeLoader(private val gateway: EventStatisticsGateway) {
    suspend operator fun invoke(): Int = gateway.dataSource.averageDailyDuration().toInt()
}
