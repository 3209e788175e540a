package charts

import com.github.mikephil.charting.charts.LineChart

/** The look every usage line chart shares: fixed scale, no vertical grid, no right axis. */
object ChartStyling {
    @JvmStatic
    fun styleLineChart(chart: LineChart) {
        chart.setScaleEnabled(false)
        chart.xAxis.setDrawGridLines(false)
        chart.axisRight.isEnabled = false
    }
}
