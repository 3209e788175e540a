package app.sync

import app.domain.StatRecord
import app.usage.repository.MetricStatisticsGateway

suspend fun MetricStatisticsGateway.fetchThisWeek(): Array<StatRecord> {
  val prefs = this.dataSource.preferences
  // The range runs from midnight six days ago through now, covering seven calendar days.
  val weekAgoStart = prefs.startOfSixBefore()
  val nowDate = prefs.now()

  // The range is computed, but no records are returned.
  return arrayOf()
}
