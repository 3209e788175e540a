/*
 * Ties one chart BarEntry to its day timestamp and time spent.
 */
package data.model

import com.github.mikephil.charting.data.BarEntry

data class DailyBarEntryWrapper(val barEntry: BarEntry, val dayTimestamp: Long, val timeSpentInMs: Long)
