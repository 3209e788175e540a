/*
 * Shows one app's weekly usage as a bar chart with a total label, a list of apps and a list of
 * categories, plus two toggles and more and see-more controls. On attach, Hilt wiring builds a
 * wrapped context and injects fonts and date boundaries, which onCreateView and onViewCreated then
 * use. While the view is at least STARTED, the view model's flows are collected, and each
 * collector updates the shared binding. WeeklyUsageCollector instances receive the same flows,
 * told apart by index. EventBus events arrive only between onStart and onStop; they save a
 * selected week through SaveSelectedWeekAction and may navigate to the app list.
 */
package com.garlano.digital_health_android.ui.screens.main.home.weekly

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import screen.time.tracker.digital.health.databinding.HomeBodyBinding
import app.date.DateBoundaries
import app.home.ToListOfAppsAction
import app.navigation.AppLimitEvent
import app.navigation.ShowListOfApps
import app.fragment.FragmentHiltUtils
import app.injection.AppComponent
import app.injection.AppEventListeners
import kotlinx.coroutines.launch
import app.main.tasks.MainViewModel
import app.chart.marker.CircleMarkerView
import navigation.ActivityUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import screen.time.tracker.digital.health.R
import app.usage.list.UsageAdapter
import extensions.ViewVisibilityUtils
import app.home.weekly.ActivityComponentEntryPoint as HomeWeeklyUsageInjector
import app.home.weekly.HomeWeeklyUsageViewModel
import app.home.weekly.HomeAppLimitContinuation
import app.home.weekly.HomeFlagJob
import app.home.weekly.LoadAppDetailWeekAction
import app.home.weekly.SaveSelectedWeekAction
import app.home.weekly.WeeklyClickListener
import app.home.weekly.WeeklyUsageCollector
import kotlinx.coroutines.flow.receiveAsFlow
import weekly.WeeklyUsageState
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.Utils

/**
 * Implements GeneratedComponentManager so that injection code can reach this fragment's component
 * through generatedComponent(), which is created on first request.
 */
class HomeWeeklyUsageFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * Hilt wrapper around the host context, built once by initComponentContext and returned by
     * getContext from then on.
     */
    private var componentContext: ContextWrapper? = null

    /**
     * Set from FragmentGetContextFix when the wrapper is built; while it is false and the fragment
     * is detached, getContext returns null instead of the wrapper.
     */
    private var contextReady = false

    /**
     * Volatile so that the unlocked check in generatedComponent sees a manager assigned by another
     * thread.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()

    /**
     * Both onAttach overloads call injectIfNeeded, so this flag makes sure fonts and date
     * boundaries are fetched only once.
     */
    private var injected = false

    /**
     * Runs on every attach, but the wrapper step and the injection step are each guarded, so
     * repeat calls do nothing once they are done.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        injectIfNeeded()
    }

    /**
     * Rejects reattachment to a different activity: if a wrapper already exists, the activity
     * found behind it must be this same instance, otherwise checkState fails with the message
     * below.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = componentContext
        val contextIsValid =
            componentContext == null ||
                    FragmentComponentManager.findActivity(componentContext) === activity
        FragmentHiltUtils.checkState(
            contextIsValid,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        injectIfNeeded()
    }

    /**
     * Filled by injectIfNeeded during attach, so they are ready before onViewCreated hands them to
     * the adapters.
     */
    private lateinit var mediumFont: Typeface
    private lateinit var semiBoldFont: Typeface

    /**
     * Set in onCreateView; every collector and helper dereferences it with !!, so they must only
     * run while the view exists.
     */
    internal var binding: HomeBodyBinding? = null

    /**
     * Obtained through defaultViewModelProviderFactory, which is the Hilt factory defined below.
     */
    internal val viewModel: HomeWeeklyUsageViewModel by viewModels()

    /**
     * Restyles the title, the more and see-more labels and the two-button group for the two known
     * selection types; any other value leaves the views as they are.
     */
    private suspend fun collectSelectionType() {
        viewModel.selectionType.collect { selectionType ->
            when (selectionType) {
                // In this branch the first toggle is the active one.
                HomeAppLimitContinuation -> {
                    // The two branches differ only in which toggle is medium and underlined.
                    // Only the underline bit is cleared on the other toggle; its remaining paint
                    // flags are kept.
                    binding!!.run {
                        val activeColor =
                            ContextCompat.getColor(requireContext(), R.color.colorAccent)

                        title.typeface = semiBoldFont

                        mMore.title.typeface = mediumFont
                        mMore.title.setTextColor(activeColor)

                        mSeeMore.title.typeface = mediumFont
                        mSeeMore.title.setTextColor(activeColor)

                        mButtonGroup.firstView.run {
                            typeface = mediumFont
                            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                        }
                        mButtonGroup.secondView.run {
                            typeface = semiBoldFont
                            paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                        }
                    }
                }
                // Mirror of the branch above: here the second toggle is the active one.
                HomeFlagJob -> {
                    binding!!.run {
                        val activeColor =
                            ContextCompat.getColor(requireContext(), R.color.colorAccent)

                        title.typeface = semiBoldFont

                        mMore.title.typeface = mediumFont
                        mMore.title.setTextColor(activeColor)

                        mSeeMore.title.typeface = mediumFont
                        mSeeMore.title.setTextColor(activeColor)

                        mButtonGroup.firstView.run {
                            typeface = semiBoldFont
                            paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                        }
                        mButtonGroup.secondView.run {
                            typeface = mediumFont
                            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                        }
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Runs each time the selected week changes and looks that week up among the current app
     * detail's bar entries; when no detail is loaded or the week has no entry, the label keeps its
     * previous text.
     */
    private suspend fun collectWeeklyUsage() {
        viewModel.selectedWeek.collect { week ->
            val weeklyUsage = viewModel.selectedAppDetail.value?.barEntries?.find { it.weekTimestamp == week }
            if (weeklyUsage != null) {
                binding!!.run {
                    // timeSpentInMs is in milliseconds and formatElapsedTime takes seconds, so
                    // 5,400,000 ms becomes 5400 s and shows as "1:30:00".
                    mTotal.text = DateUtils.formatElapsedTime(weeklyUsage.timeSpentInMs / 1000)
                }
            }
        }
    }

    /**
     * Idle is ignored and leaves all visibility unchanged. For example, Loading shows only the
     * loading indicator and hides the chart and see-more. Synchronizing shows both indicators and
     * hides the chart. Empty shows the empty view with the chart still visible, and Full also
     * shows see-more.
     */
    private suspend fun collectWeeklyUsageState() {
        viewModel.loadingState.collect { weeklyUsageState ->

            if (weeklyUsageState !is WeeklyUsageState.Idle) {
                val isLoadingOrSynchronizing =
                    weeklyUsageState is WeeklyUsageState.Loading ||
                            weeklyUsageState is WeeklyUsageState.Synchronizing

                val isSynchronizing = weeklyUsageState is WeeklyUsageState.Synchronizing

                binding!!.run {
                    mLoading.isVisible = isLoadingOrSynchronizing
                    mSynchronizing.isVisible = isSynchronizing
                    mEmpty.root.isVisible = weeklyUsageState is WeeklyUsageState.Empty
                    mMainChart.root.isGone = isLoadingOrSynchronizing
                }
                setSeeMoreVisibility(weeklyUsageState is WeeklyUsageState.Full)
            }
        }
    }

    /**
     * A null detail only redraws the chart; otherwise the last bar entry is highlighted. Both this
     * collector and collectSelectedWeek call highlightSelectedWeek, so whichever emits last
     * decides the highlight.
     */
    private suspend fun collectSelectedAppDetail() {
        viewModel.selectedAppDetail.collect { selectedAppDetail ->

            if (selectedAppDetail == null) {
                binding!!.barChart.invalidate()
            } else {
                selectedAppDetail.barEntries.lastOrNull()?.let {
                    highlightSelectedWeek(it.weekTimestamp)
                }
            }
        }
    }

    private suspend fun collectSelectedWeek() {
        viewModel.selectedWeek.collect { selectedWeek ->
            highlightSelectedWeek(selectedWeek)
        }
    }

    /**
     * Maps the week to its position in the app detail's bar entries and passes that position to
     * the chart; for entries of weeks A, B and C, week B gives index 1. Nothing is highlighted
     * while the chart has no data.
     */
    private fun highlightSelectedWeek(selectedWeek: Long?) {

        // -1 when the week is missing from the entries, 0 when there is no detail yet
        val index = viewModel.selectedAppDetail.value?.barEntries?.indexOfFirst {
            it.weekTimestamp == selectedWeek
        } ?: 0

        binding!!.barChart.apply {
            val dataSet = data?.c(0)
            if (dataSet != null) {
                val entry = dataSet.e(index)
                g(Highlight(entry.a(), entry.b(), 0))
            }
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the manager exists, and the
     * inner check stops two threads from both creating one.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Returns null only while the fragment is detached and contextReady is false; otherwise it
     * makes sure the Hilt wrapper exists and returns it instead of the raw host context.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !contextReady) {
            null
        } else {
            initComponentContext()
            return componentContext
        }
    }

    /**
     * Scoped to the host activity, so other fragments of the same activity get the same instance.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * viewModels() above gets HomeWeeklyUsageViewModel through this Hilt factory, which receives
     * the superclass factory as its delegate.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Builds the wrapper from the host context only on the first call, and records at the same
     * time whether the getContext fix is disabled.
     */
    private fun initComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Casts the generated component to the entry point and then to AppEventListeners to reach the
     * app component, then pulls both fonts and a DateBoundaries from it. The flag is set before
     * these lookups, so a failure part-way is not retried on the next attach.
     */
    private fun injectIfNeeded() {
        if (!injected) {
            injected = true
            val appComponent =
                ((generatedComponent() as HomeWeeklyUsageInjector) as AppEventListeners).appComponent
            mediumFont = AppComponent.createMediumTypeface(appComponent)
            semiBoldFont = AppComponent.createSemiboldTypeface(appComponent)
            dateBoundaries = appComponent.dateBoundariesProvider.get()
        }
    }

    /**
     * Assigned in injectIfNeeded from the app component's provider.
     */
    internal lateinit var dateBoundaries: DateBoundaries

    /**
     * Both adapters are built in onViewCreated; only appsAdapter is set back to null when the view
     * is destroyed.
     */
    internal var appsAdapter: UsageAdapter? = null
    internal var categoriesAdapter: UsageAdapter? = null

    /**
     * collectWeeklyUsageState passes true only for the Full state.
     */
    internal fun setSeeMoreVisibility(showSeeMore: Boolean) {
        binding!!.mSeeMore.root.run {
            if (!showSeeMore) {
                ViewVisibilityUtils.hide(this)
            } else {
                ViewVisibilityUtils.show(this)
            }
        }
    }

    /**
     * Inflates with attachToParent false because the fragment manager adds the returned root
     * itself.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<HomeBodyBinding>(inflater, R.layout.home_body, container, false)
        binding!!.run {
            mTotalTv.text = getString(R.string.TRANS_TODAYS_USAGE)

            // Chart selections go to ChartValueSelectedListener, which holds a reference to this
            // fragment.
            barChart.setOnChartValueSelectedListener(ChartValueSelectedListener(this@HomeWeeklyUsageFragment))

            // The accent colour doubles as the chart's no-data text colour.
            val marginColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
            barChart.run {
                setNoDataTextColor(marginColor)
                setNoDataText(requireContext().getString(R.string.TRANS_CHART_NO_DATA))
                // With scaling off, pinch and double-tap zoom do nothing on the chart.
                setScaleEnabled(false)
                description.a = false
                legend.a = false
                marker = CircleMarkerView(requireContext(), R.layout.line_chart_circle_marker_view_layout)

                // Each channel is 247 of 255, a near-white gray.
                val lightGray = Color.rgb(247, 247, 247)
                xAxis.run {
                    s = true
                    E = 2
                    i = Utils.convertDpToPixel(2.0f)
                    h = lightGray
                    t = false
                }
                axisLeft.run {
                    s = false
                    t = true
                    u = true
                }
                axisRight.run {
                    s = false
                    t = false
                    u = false
                }
                a(500, Easing.Linear)
            }
        }
        return binding!!.root
    }

    /**
     * Clones the inflater into a Hilt wrapper context, so views inflated from it see this
     * fragment's Hilt context rather than the plain activity's.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * Called on the main thread. The save runs in the view model's scope, so it keeps running even
     * if this fragment stops first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWeekTimestamp(event: AppLimitEvent) {
        viewModel.viewModelScope.launch {
            SaveSelectedWeekAction(viewModel, event.weekSelected)()
        }
    }

    /**
     * The week save is launched and navigation starts at once, without waiting for the save to
     * finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowListOfApps(event: ShowListOfApps) {
        val listOfAppsArg = event.listOfAppsArg

        viewModel.viewModelScope.launch {
            SaveSelectedWeekAction(viewModel, listOfAppsArg.timestampOfTimeSelected)()
        }

        FragmentHiltUtils.navigate(
            ActivityUtils.findNavController(requireActivity()),
            ToListOfAppsAction(listOfAppsArg)
        )
    }

    /**
     * Registration is paired with onStop, so events posted while the fragment is stopped are not
     * delivered to it.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping a row in the apps list launches LoadAppDetailWeekAction for that item in the
        // view model's scope.
        binding!!.run {
            /**
             * List of Apps RecyclerView
             */
            appsAdapter = UsageAdapter(
                    semiBoldFont, mediumFont
            ) { _, item -> viewModel.viewModelScope.launch { LoadAppDetailWeekAction(viewModel, item)() } }
            mAppsRv.run {
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
                adapter = appsAdapter
            }

            // When the view is destroyed, the list is detached from its adapter and appsAdapter is
            // dropped, so a recreated view gets a new adapter from the next onViewCreated.
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    mAppsRv.adapter = null
                    appsAdapter = null
                }
            })

            // This adapter has no click handler. On destroy only its RecyclerView reference is
            // cleared, and the field keeps the old adapter until onViewCreated replaces it.
            categoriesAdapter = UsageAdapter(semiBoldFont, mediumFont)
            mCategoriesRv.run {
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
                adapter = categoriesAdapter
            }

            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    mCategoriesRv.adapter = null
                }
            })

            // One WeeklyClickListener class serves all four controls, told apart by the integer: 0
            // is see-more, 1 and 2 are the toggles, and 3 is more.
            mSeeMore.root.setOnClickListener(WeeklyClickListener(this@HomeWeeklyUsageFragment, 0))
            mButtonGroup.run {
                firstView.setOnClickListener(WeeklyClickListener(this@HomeWeeklyUsageFragment, 1))
                secondView.setOnClickListener(WeeklyClickListener(this@HomeWeeklyUsageFragment, 2))
            }
            mMore.root.setOnClickListener(WeeklyClickListener(this@HomeWeeklyUsageFragment, 3))
        }

        // repeatOnLifecycle cancels every child collector when the view drops below STARTED and
        // relaunches them all on return, so each flow is collected afresh.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The view model's flows also drive WeeklyUsageCollector: tabs, lists, chart,
                // navigation events and the selected week (its kinds 1 to 6).
                val flows = listOf(viewModel.selectionType, viewModel.weeklyUsageFlow, viewModel.weeklyUsageState,
                    viewModel.selectedAppDetail, viewModel.navigationEvents.receiveAsFlow(), viewModel.selectedWeek)
                // Each flow gets its own coroutine because collect suspends until the flow ends,
                // and the index i + 1 tells each collector which flow it receives. Events read
                // through receiveAsFlow come from a channel, so each one reaches only a single
                // collector.
                flows.forEachIndexed { i, flow -> launch { flow.collect(WeeklyUsageCollector(i + 1, this@HomeWeeklyUsageFragment)) } }
                // selectionType, selectedAppDetail and selectedWeek are each collected twice, once
                // by a WeeklyUsageCollector above and once by the methods below; selectedWeek
                // feeds both collectWeeklyUsage and collectSelectedWeek.
                launch {
                    collectSelectionType()
                }
                launch {
                    collectWeeklyUsage()
                }
                launch {
                    collectWeeklyUsageState()
                }
                launch {
                    collectSelectedAppDetail()
                }
                launch {
                    collectSelectedWeek()
                }
            }
        }
    }

}
