package com.garlano.digital_health_android.ui.screens.main.home.daily

import app.usage.list.UsageAdapter
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.v_2
import app.chart.marker.CircleMarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import dagger.hilt.android.AndroidEntryPoint
import events.SelectDayTimestampEvent
import extensions.gone
import extensions.visible
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch
import listeners.UsageItemCallback
import app.main.tasks.MainViewModel
import observers.AppListLifecycleObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import preferences.UserPreferences
import screen.time.tracker.digital.health.R
import screen.time.tracker.digital.health.databinding.HomeBodyBinding
import utils.formatDuration

/**
 * [HomeDailyUsageFragment] shows today's usage:
 * - a line chart of the usage during the day,
 * - the list of application usage,
 * - the list of day intervals.
 */
@AndroidEntryPoint
class HomeDailyUsageFragment : Fragment() {

    // --- Properties: Binding & UI ---

    /**
     * Binding of the home_body layout.
     */
    private var _binding: HomeBodyBinding? = null
    /**
     * Valid only between the assignment in onCreateView and the view's end; reading it outside
     * that window throws NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Adapter for the list of today's application usage.
     */
    private lateinit var adapter: UsageAdapter

    /**
     * Adapter for the list of day intervals.
     */
    private lateinit var summaryAdapter: UsageAdapter

    // --- Properties: Architecture & Resources ---

    /**
     * ViewModel of the daily usage screen.
     */
    private val usageViewModel: HomeDailyUsageViewModel by viewModels()

    /**
     * ViewModel shared with the hosting activity.
     */
    private val secondaryViewModel: MainViewModel by activityViewModels()

    /** Typeface styles for data visualization. */
    @Inject
    @Named("mediumFont")
    lateinit var mediumFont: Typeface

    @Inject
    @Named("semiBoldFont")
    lateinit var semiBoldFont: Typeface

    /**
     * Access to user preferences.
     */
    @Inject
    lateinit var userPreferences: UserPreferences

    /** Initializes layout binding and configures the usage chart. */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = HomeBodyBinding.inflate(inflater, container, false)
        binding.usageToday.typeface = mediumFont
        binding.usageToday.text = getString(R.string.TRANS_TODAYS_USAGE)

        binding.barChart.setOnChartValueSelectedListener(
            object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // The selected entry and highlight are ignored; the ViewModel decides what a
                    // selection means.
                    usageViewModel.onSelectChartEntry()
                }
                // Clearing the selection needs no handling.
                override fun onNothingSelected() {}
            })

        val noDataColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        binding.barChart.apply {
            setNoDataTextColor(noDataColor)
            setNoDataText(requireContext().getString(R.string.TRANS_CHART_NO_DATA))
            // Turns off zoom by gesture on the chart.
            isScaleEnabledCompat()
            // no description text
            description.isEnabled = false
            legend.isEnabled = false

            val tvContent = requireContext()
            // marker drawn on the selected value
            marker = CircleMarkerView(
                tvContent,
                R.layout.line_chart_circle_marker_view_layout
            )

            val lineColor = Color.rgb(247, 247, 247)
            xAxis.also {
                it.setDrawGridLines(true)
                it.position = XAxis.XAxisPosition.BOTTOM
                // the setter converts dp to pixels
                it.gridLineWidth = 2f
                it.gridColor = lineColor
                it.setDrawAxisLine(false)
            }

            axisLeft.also {
                it.setDrawGridLines(false)
                it.setDrawAxisLine(true)
                it.setDrawLabels(true)
            }
            axisRight.also {
                it.setDrawGridLines(false)
                it.setDrawAxisLine(false)
                it.setDrawLabels(false)
            }
            // The X animation runs over 500 milliseconds.
            animateX(500, H5.c.a)
        }
        return binding.root
    }

    private fun com.github.mikephil.charting.charts.LineChart.isScaleEnabledCompat() {
        setScaleEnabled(false)
    }

    /**
     * Adapter wiring, click listeners and coroutine orchestration.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeRecyclerView()
        initializeSummaryRecyclerView()
        setupInteractionListeners()

        // Each collector runs in its own child coroutine, so a collect that keeps suspending on
        // one flow does not hold back the others.
        lifecycleScope.launch(F9.H_2.e()) {
            launch { collectAppUsages() }
            launch { collectDayIntervals() }
            launch { collectGoalState() }
            launch { collectChartEntries() }
            launch { collectNativeAdState() }
        }
    }

    /** Unsubscribe from shared app bus. */
    override fun onStop() {
        super.onStop()
        // Day selections posted while the fragment is stopped are not delivered here.
        EventBus.getDefault().unregister(this)
    }

    /** Click listeners of the screen. */
    private fun setupInteractionListeners() {
        binding.nativeAd.root.setOnClickListener {
            usageViewModel.onSideMenuClicked()
        }

        binding.goalContent.updateGoalButton.setOnClickListener {
            usageViewModel.onUpdateGoalButtonClick(requireContext())
        }

        binding.goalContent.modifyGoalButton.setOnClickListener {
            usageViewModel.onModifyButtonClick(requireContext())
        }

        binding.usageReportDaily.root.setOnClickListener {
            usageViewModel.onDailySettingsClicked(requireContext())
        }
    }

    /** Subscribe to app bus. */
    override fun onStart() {
        // Registration here must stay paired with the unregister in onStop; EventBus throws if the
        // same subscriber is registered twice.
        super.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * Loads the day selected elsewhere in the app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectDayTimestamp(event: SelectDayTimestampEvent) {
        // The load runs in the ViewModel's scope, so it is tied to the ViewModel's lifetime rather
        // than to this view.
        usageViewModel.viewModelScope.launch {
            usageViewModel.selectDayTimestamp(event.timestamp)
        }
    }

    fun setViewVisible(visible: Boolean) {
        binding.nativeAd.run {
            // gone() removes the ad from layout rather than only hiding it.
            if (visible) root.visible()
            else root.gone()
        }
    }

    /**
     * Highlights the chart entry recorded at [timestamp] and shows the usage at that time.
     * Falls back to the first entry while the chart has no state.
     */
    fun highlightTimestamp(timestamp: Long) {
        // A local copy reads the non-null binding once for the whole method.
        val binding = binding
        val index = usageViewModel.chartEntries.value?.items
            ?.indexOfFirst { it.timestamp == timestamp } ?: 0
        val chart = binding.barChart
        val dataSet = chart.data.getDataSetByIndex(0)
        val usage = usageViewModel.usageAt(timestamp)
        binding.selectedUsageTime.text = formatDuration(requireContext(), usage)
        // Without a data set, only the usage text is updated and no highlight is drawn.
        if (dataSet != null) {
            val entry = dataSet.getEntryForIndex(index)
            // Data set index 0 matches the data set read above.
            chart.highlightValue(Highlight(entry.x, entry.y, 0))
        }
    }

    /** Configures the Recycler View for Application usage entries. */
    private fun initializeRecyclerView() {
        adapter = UsageAdapter(semiBoldFont, mediumFont, UsageItemCallback(this, 3))
        binding.appList.also { recycler ->
            recycler.layoutManager = LinearLayoutManager(requireContext())
            recycler.addItemDecoration(v_2(requireContext())) // Divider
            recycler.adapter = adapter
        }
        // Tied to the view lifecycle so the observer follows the view rather than the fragment.
        viewLifecycleOwner.lifecycle.addObserver(AppListLifecycleObserver(this, binding, 2))
    }

    /** Configures the Recycler View for the day intervals. */
    private fun initializeSummaryRecyclerView() {
        summaryAdapter = UsageAdapter(semiBoldFont, mediumFont)
        binding.dayIntervalList.also { recycler ->
            recycler.layoutManager = LinearLayoutManager(requireContext())
            recycler.addItemDecoration(v_2(requireContext()))
            recycler.adapter = summaryAdapter
        }
        // Same view-scoped lifecycle as the app list observer.
        viewLifecycleOwner.lifecycle.addObserver(IntervalListLifecycleObserver(binding, 0))
    }

    private suspend fun collectAppUsages() {
        usageViewModel.appUsages.collect(HomeDailyUsageCollector(this, 1))
    }

    private suspend fun collectDayIntervals() {
        usageViewModel.dayIntervals.collect(HomeDailyUsageCollector(this, 2))
    }

    private suspend fun collectGoalState() {
        usageViewModel.goalState.collect(HomeDailyUsageCollector(this, 3))
    }

    private suspend fun collectChartEntries() {
        usageViewModel.chartEntries.collect(HomeDailyUsageCollector(this, 4))
    }

    private suspend fun collectNativeAdState() {
        usageViewModel.nativeAdState.collect(HomeDailyUsageCollector(this, 6))
    }
}
