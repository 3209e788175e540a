package com.garlano.digital_health_android.ui.screens.main.home.daily

import app.ui.usage.UsageEntryPoint
import components.HiltFragment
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
import androidx.recyclerview.widget.DividerItemDecoration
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
import app.date.DateBoundaries
import app.ui.usage.DailyUsageClickHandler
import app.ui.usage.DailyUsageCollector as HomeDailyUsageCollector
import app.ui.usage.DailyUsageViewModel as HomeDailyUsageViewModel
import app.ui.usage.collectWhileStarted
import screen.time.tracker.digital.health.R
import screen.time.tracker.digital.health.databinding.HomeBodyBinding
import util.FormatUtils.formatDuration
import com.github.mikephil.charting.animation.Easing

/**
 * [HomeDailyUsageFragment] shows today's usage:
 * - a line chart of the usage during the day,
 * - the list of application usage,
 * - the list of day intervals.
 */
@AndroidEntryPoint
class HomeDailyUsageFragment : HiltFragment(UsageEntryPoint::class.java) {

    // --- Properties: Binding & UI ---

    /**
     * Binding of the home_body layout.
     */
    var _binding: HomeBodyBinding? = null
    /**
     * Valid only between the assignment in onCreateView and the view's end; reading it outside
     * that window throws NullPointerException.
     */
    val binding get() = _binding!!

    /**
     * Adapter for the list of today's application usage.
     */
    lateinit var adapter: UsageAdapter

    /**
     * Adapter for the list of day intervals.
     */
    lateinit var summaryAdapter: UsageAdapter

    // --- Properties: Architecture & Resources ---

    /**
     * ViewModel of the daily usage screen.
     */
    val usageViewModel: HomeDailyUsageViewModel by viewModels()

    /**
     * ViewModel shared with the hosting activity.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    /** Typeface styles for data visualization. */
    @Inject
    @Named("mediumFont")
    lateinit var mediumFont: Typeface

    @Inject
    @Named("semiBoldFont")
    lateinit var semiBoldFont: Typeface

    /**
     * Start of today, for the title of the selected day.
     */
    @Inject
    lateinit var timestampDataSource: DateBoundaries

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
                    // The highlight is ignored; the ViewModel decides what a selection means.
                    e?.let { usageViewModel.onSelectChartEntry(it) }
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
            animateX(500, Easing.Linear)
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
        viewLifecycleOwner.lifecycleScope.launch(F9.H_2.e()) {
            collectWhileStarted()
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
        binding.nativeAd.root.setOnClickListener(DailyUsageClickHandler(this, 2))

        binding.goalContent.updateGoalButton.setOnClickListener(DailyUsageClickHandler(this, 0))

        binding.goalContent.modifyGoalButton.setOnClickListener(DailyUsageClickHandler(this, 1))

        binding.usageReportDaily.root.setOnClickListener(DailyUsageClickHandler(this, 3))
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
            app.ui.usage.SelectedDayPersister(usageViewModel, event.timestamp).persist()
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
        val index = usageViewModel.dailyUsage.value?.barEntries
            ?.indexOfFirst { it.dayTimestamp == timestamp }?.takeIf { it >= 0 } ?: 0
        val chart = binding.barChart
        val dataSet = chart.data?.getDataSetByIndex(0)
        val usage = usageViewModel.getUsageTime(timestamp)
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
            recycler.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)) // Divider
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
            recycler.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            recycler.adapter = summaryAdapter
        }
        // Same view-scoped lifecycle as the app list observer.
        viewLifecycleOwner.lifecycle.addObserver(IntervalListLifecycleObserver(binding, 0))
    }

    suspend fun observeUsageState() {
        usageViewModel.uiState.collect(HomeDailyUsageCollector(this, 1))
    }

    suspend fun collectAppUsage() {
        usageViewModel.appUsageData.collect(HomeDailyUsageCollector(this, 2))
    }

    suspend fun collectHourlyUsage() {
        usageViewModel.usageByDay.collect(HomeDailyUsageCollector(this, 3))
    }

    suspend fun collectDayTotals() {
        usageViewModel.dailyUsage.collect(HomeDailyUsageCollector(this, 4))
    }

    suspend fun observeTimeRanges() {
        usageViewModel.selectedDay.collect(HomeDailyUsageCollector(this, 6))
    }

    /** The picked day becomes the selected one, highlighted on the chart. */
    fun updateSelectedDay(day: Long?) {
        usageViewModel.selectedDay.value = day
        if (day != null) highlightTimestamp(day)
    }
}
