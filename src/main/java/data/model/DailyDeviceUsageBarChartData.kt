/*
 * Daily bar entries, their labels and one integer global average.
 */
package data.model

import com.github.mikephil.charting.data.BarEntry

data class DailyDeviceUsageBarChartData(
    val barEntries: ArrayList<DailyBarEntryWrapper>,
    val labels: ArrayList<String>,
    val globalAverage: Int
)
