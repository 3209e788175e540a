/*
 * Shows usage statistics in a line chart, a radar chart and a notifications distribution chart,
 * plus a show-more button. onViewCreated configures all three charts once, then passes the
 * fragment to viewLifecycleCollector. The companion functions expose the private day and week
 * collectors, launch three more collectors side by side, and forward the show-more click to the
 * view model. buildUsageDataSet turns a list of entries into a styled single-set LineData. binding
 * is assigned in onCreateView and read with !!, so these calls need a live view.
 */
package com.garlano.digital_health_android.ui.screens.main.totalusage.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import components.HiltFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.usage.ui.StatsUiCollector
import app.usage.ui.statsFragmentPrimer
import app.usage.ui.statsFragmentRefresher
import app.usage.ui.usageFlowCollector
import app.usage.ui.viewLifecycleCollector
import charts.ChartStyling
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterNotNull
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import dagger.hilt.android.AndroidEntryPoint
import screen.time.tracker.digital.health.databinding.FragmentStatsBinding
import formatter.ChartAxisFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ActionClickListener
import screen.time.tracker.digital.health.R
import app.usage.ui.StatsFragmentLaunchLambda
import app.usage.ui.UsageDetailsEntryPoint
import app.usage.ui.UsageViewModel

/**
 * Fragment that displays usage statistics charts.
 */
@AndroidEntryPoint
class StatsFragment : HiltFragment(UsageDetailsEntryPoint::class.java) {

    /**
     * Scoped to the fragment through viewModels(); it supplies the day and week flows and the
     * show-more handler.
     */
    val viewModel: UsageViewModel by viewModels()
    /**
     * Assigned in onCreateView and read with !! afterwards.
     */
    var binding: FragmentStatsBinding? = null

    /**
     * Reached through collectSecondaryStats; suspends until dayUsageFlow ends or the scope is
     * cancelled.
     */
    private suspend fun collectUsageTime() {
        // The chart data stays null until the first figures are loaded.
        viewModel.dayUsageFlow.filterNotNull().collect(StatsUiCollector(this, 1))
    }

    /**
     * Unlike the day flow, week values reach the collector without a null filter.
     */
    private suspend fun collectWeekUsage() {
        viewModel.weekUsageFlow.collect(StatsUiCollector(this, 0))
    }

    /**
     * colorResId must be a color resource; requireContext throws if the fragment is detached when
     * this runs.
     */
    fun buildUsageDataSet(colorResId: Int, dataLinear: List<Entry>): LineData {
        val lineData = LineData()
        val lineDataSet = LineDataSet(dataLinear, getString(R.string.TRANS_HOURLY_APP_USAGE))

        // Obtener el color del recurso
        val color = ContextCompat.getColor(requireContext(), colorResId)

        lineDataSet.apply {
            this.color = color
            lineWidth = 2f
            setDrawCircles(false)
            // Horizontal bezier at intensity 0.2 smooths the curve between points; circles and
            // values are off, so only the line and its fill are drawn.
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            cubicIntensity = 0.2f
            setDrawFilled(true)
            // fillAlpha runs 0 to 255, so 25 fills the area under the curve at about 10% opacity
            // of the line colour.
            fillAlpha = 25
            fillColor = color
            setDrawCircleHole(false)
            setDrawValues(false)
            valueTextSize = 12f
        }
        lineData.addDataSet(lineDataSet)
        return lineData
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStatsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.lineChart.let {
            it.xAxis.position = XAxis.XAxisPosition.BOTTOM
            // Granularity 1 keeps x labels on whole values, one label per integer x.
            it.xAxis.granularity = 1f
            it.xAxis.valueFormatter = ChartAxisFormatter()
            it.axisLeft.apply {
                setDrawGridLines(false)
                granularity = 1f
                // Usage is never negative, so the left axis starts at 0.
                axisMinimum = 0f
                // The left axis uses the context-taking formatter; the x axis uses the no-argument
                // one.
                valueFormatter = ChartAxisFormatter(requireContext())
            }
            it.axisRight.isEnabled = false
            it.description.isEnabled = false
            it.legend.isEnabled = false
            ChartStyling.styleLineChart(it)
            it.invalidate()
            // 500 ms linear sweep along the x axis.
            it.animateX(500, Easing.Linear)
        }

        binding!!.radarChart.let {
            it.xAxis.granularity = 1f
            it.xAxis.valueFormatter = ChartAxisFormatter()
            // The value axis is hidden, so only the category labels from ChartAxisFormatter show.
            it.yAxis.isEnabled = false
            it.description.isEnabled = false
            it.legend.isEnabled = false
            it.invalidate()
        }

        binding!!.notificationsDistributionLinearChart.let {
            it.xAxis.position = XAxis.XAxisPosition.BOTTOM
            it.xAxis.granularity = 1f
            it.axisLeft.apply {
                setDrawGridLines(false)
                // Counts start at 0, and this axis keeps its labels and axis line drawn.
                axisMinimum = 0f
                isEnabled = true
                setDrawLabels(true)
                setDrawAxisLine(true)
            }
            it.axisRight.isEnabled = false
            it.description.isEnabled = false
            it.legend.isEnabled = false
            ChartStyling.styleLineChart(it)
            it.animateX(500, Easing.Linear)
        }

        // Runs on the main dispatcher because the collectors update views.
        lifecycleScope.launch(Dispatchers.Main) {
            viewLifecycleCollector(this@StatsFragment)
        }

        binding!!.showMoreButton.setOnClickListener(ActionClickListener {
            // The click runs the lambda built with this fragment and 0.
            StatsFragmentLaunchLambda(this, 0)()
        })
    }

    companion object {
        @JvmStatic
        suspend fun collectPrimaryStats(fragment: StatsFragment) = fragment.collectWeekUsage()

        @JvmStatic
        suspend fun collectSecondaryStats(fragment: StatsFragment) = fragment.collectUsageTime()

        /** Cards, charts and the show-more state, side by side while the view is started. */
        @JvmStatic
        suspend fun collectViewState(fragment: StatsFragment) = coroutineScope {
            // coroutineScope returns only after all three children finish, and cancelling the
            // caller cancels all three.
            launch { statsFragmentPrimer(fragment) }
            launch { statsFragmentRefresher(fragment) }
            launch { usageFlowCollector(fragment) }
        }

        @JvmStatic
        fun collectUsage(viewModel: UsageViewModel) = viewModel.onShowMoreClicked()
    }
}
