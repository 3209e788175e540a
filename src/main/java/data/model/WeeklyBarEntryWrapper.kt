/*
 * Ties one chart BarEntry to its week timestamp and time spent.
 */
package data.model

import com.github.mikephil.charting.data.BarEntry

data class WeeklyBarEntryWrapper(val barEntry: BarEntry, val weekTimestamp: Long, val timeSpentInMs: Long)
