/*
 * Weekly bar entries, their labels and one integer global average.
 */
package data.model

import com.github.mikephil.charting.data.BarEntry

data class WeeklyDeviceUsageBarChartData(
    val barEntries: ArrayList<WeeklyBarEntryWrapper>,
    val labels: ArrayList<String>,
    val globalAverage: Int
)
