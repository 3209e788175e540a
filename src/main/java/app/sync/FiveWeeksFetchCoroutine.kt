package app.sync

import app.domain.StatRecord
import app.usage.repository.EventStatisticsGateway

suspend fun EventStatisticsGateway.fetchFiveWeeks(): Array<StatRecord> {
  val prefs = this.dataSource.preferences
  // The range runs from the Sunday on or before the date five weeks ago, through now.
  val fiveWeeksStart = prefs.fiveBeforeWeek()
  val nowDate = prefs.now()

  // The range is computed, but no records are returned.
  return arrayOf()
}
