/*
 * Bar chart entries together with a list of labels.
 */
package data.model

import com.github.mikephil.charting.data.BarEntry

data class SimpleChartData(
    val entries: List<BarEntry>,
    val labels: List<String>
)
