/*
 * Draws usage statistics into the visuals screen's charts, with the kind picking the chart: 0
 * takes a set of AppUsage for the app pie chart, 1 takes a set of CategoryUsageUI for the category
 * pie chart, and any other kind takes SimpleChartData for the device-unlock line chart. Each
 * branch reads the fragment's binding with a non-null assertion, so collection must only run while
 * the fragment's view exists; null or empty input leaves its chart as it was.
 */
package app.jalnezo.lambdas

import androidx.core.content.ContextCompat
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import kotlinx.coroutines.flow.FlowCollector
import android.graphics.Color
import app.domain.AppUsage
import com.garlano.digital_health_android.ui.screens.main.totalusage.visuals.VisualsFragment
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import data.model.CategoryUsageUI
import data.model.SimpleChartData
import screen.time.tracker.digital.health.R
import util.FormatUtils
import com.github.mikephil.charting.data.BaseDataSet
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.utils.Utils

class VisualsChartCollector(
    private val kind: Int,
    private val fragment: VisualsFragment,
) : FlowCollector<Any?> {

    /**
     * The value is cast according to kind, so each collector must be attached to the flow that
     * matches its kind; a value of the wrong class throws ClassCastException here or when its
     * elements are read.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // TopApps
            0 -> updatePieData(value as Set<AppUsage>?)
            // Categories
            1 -> {
                val categories = value as Set<CategoryUsageUI>?
                val binding = fragment.binding!!
                // The binding was asserted just above, so for kind 1 a missing view throws even
                // when the set is null or empty.
                if (categories != null && categories.isNotEmpty()) {
                    // Sorting by descending time makes take(7) keep the seven largest categories,
                    // while total sums every category; with nine categories, seven slices are
                    // drawn but the centre text shows the time of all nine.
                    val sorted = categories.sortedByDescending { it.timeUsedInMs }
                    val total = categories.sumOf { it.timeUsedInMs }
                    val topCategories = sorted.take(7)
                    val chart = binding.categoryComparisonChart as PieChart
                    val dataValue = arrayListOf<PieEntry>()
                    // Colours are copied into a list before recycle(), because the TypedArray must
                    // not be read after recycling; an entry that is not a colour yields 0.
                    val colors = fragment.resources.obtainTypedArray(R.array.category_colors)
                    val colorList = (0 until colors.length()).map { colors.getColor(it, 0) }
                    colors.recycle()
                    topCategories.forEach {
                        val label = fragment.getString(it.categoryName)
                        dataValue.add(PieEntry(it.timeUsedInMs.toFloat(), label))
                    }

                    val pieDataSet = PieDataSet(dataValue).apply {
                        h = Utils.convertDpToPixel(14f)
                        b.clear()
                        b.add(Color.BLACK)
                        a = colorList
                        f = true
                    }

                    val pieData = PieData(pieDataSet).apply {
                        i.forEach {
                            (it as BaseDataSet<*>).e = false
                        }
                    }

                    chart.centerText = FormatUtils.formatDuration(fragment.requireContext(), total)
                    chart.setCenterTextTypeface(fragment.semiBoldFont)
                    chart.setCenterTextSize(22f)
                    chart.data = pieData
                    chart.invalidate()
                }
            }
            // Device unlocks line chart
            else -> {
                // A null SimpleChartData skips the whole update, leaving the previous line chart
                // in place.
                val data = value as SimpleChartData?
                data?.let {
                    val binding = fragment.binding!!
                    val chart = binding.deviceUnlocksPerDayLineChart as LineChart
                    val chartLabel = fragment.getString(R.string.TRANS_DEVICE_UNLOCKS)
                    val dataSet = LineDataSet(data.entries, chartLabel).apply {
                        f = false
                        e = false
                        val barColor = ContextCompat.getColor(fragment.requireContext(), R.color.barchart_color_tint)
                        w = 4
                        B = 0.2f
                        j(1.8f)
                        i(barColor)
                        v = true
                        s = barColor
                        t = 25
                        D = true
                        E = false
                        k(barColor)
                        l()
                        q = false
                        p = false
                    }
                    val lineData = LineData(dataSet).apply {
                        this.i()
                    }

                    chart.data = lineData
                    val xAxis = chart.xAxis
                    // IndexAxisValueFormatter turns each x value into the entry of data.labels at
                    // that index, so the labels must be ordered like the entries' x positions; the
                    // label count is passed to the axis as well.
                    xAxis.g = IndexAxisValueFormatter(data.labels)
                    xAxis.h(data.labels.size)
                    chart.invalidate()
                    chart.i()
                }
            }
        }
    }

    /**
     * Builds the app pie chart from the six apps with the most time used; like the category
     * branch, it asserts the binding before returning early on a null or empty set.
     */
    suspend fun updatePieData(usageApps: Set<AppUsage>?) {
        val binding = fragment.binding!!
        if (usageApps.isNullOrEmpty()) return

        val sorted = usageApps.sortedByDescending { it.timeUsedInMs }
        val total = usageApps.sumOf { it.timeUsedInMs }
        val topApps = sorted.take(6)
        val colors = fragment.resources.obtainTypedArray(R.array.app_colors)
        val colorList = (0 until colors.length()).map { colors.getColor(it, 0) }
        colors.recycle()

        val pieChart = binding.appComparisonChart as PieChart
        val dataValues = arrayListOf<PieEntry>()
        val legend = pieChart.legend
        val legendList = arrayListOf<LegendEntry>()
        // colorList[index] gives each legend entry the colour of the slice at the same position,
        // so R.array.app_colors must hold at least as many colours as there are slices, up to six.
        topApps.forEachIndexed { index, appUsage ->
            val label = fragment.viewModel.statsRepository.getApplicationName(appUsage.applicationId)
            // The slice is labelled with the raw applicationId, while the legend shows the name
            // looked up from statsRepository.
            dataValues.add(PieEntry(appUsage.timeUsedInMs.toFloat(), appUsage.applicationId))
            // Legend entry coloured like the app's slice
            legendList.add(
                LegendEntry().apply {
                    e = colorList[index]
                    a = label
                }
            )
        }

        // The hand-built entries carry the readable names and slice colours, and they are assigned
        // before the chart data is set.
        legend.g = legendList.toTypedArray()
        legend.h = true
        legend.a = true

        val pieDataSet = PieDataSet(dataValues).apply {
            h = Utils.convertDpToPixel(14f)
            b.clear()
            b.add(Color.BLACK)
            a = colorList
            f = true
        }
        val pieData = PieData(pieDataSet).apply {
            i.forEach {
                (it as BaseDataSet<*>).e = false
            }
        }

        // The centre text formats the total over every app, including those beyond the six drawn
        // as slices.
        pieChart.centerText = FormatUtils.formatDuration(fragment.requireContext(), total)
        pieChart.setCenterTextTypeface(fragment.semiBoldFont)
        pieChart.setCenterTextSize(22f)
        pieChart.data = pieData
        pieChart.invalidate()
    }
}
