package app.sync

import app.date.DateBoundaries
import app.threading2.IoDispatcher

/** The start of the current day, which the detail screen compares a chosen day with. */
class SyncTimestampRepository(val dateBoundaries: DateBoundaries, val dispatcher: IoDispatcher, val kind: Int) {
    fun getCurrentDayTimestamp(): Long = dateBoundaries.startOfToday()
}
