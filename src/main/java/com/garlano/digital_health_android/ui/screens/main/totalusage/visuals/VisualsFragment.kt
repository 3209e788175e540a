/*
 * Shows two pie charts and a line chart of usage data, fed from flows on TotalUsageViewModel. On
 * attach the fragment builds its component context once and reads two typefaces from the app
 * component. That context is what getContext returns, and it also wraps the inflater. onCreateView
 * checks that every required view exists and builds the binding. onViewCreated styles the charts
 * and starts one coroutine through ObserveLifecycleSection, while the companion exposes the
 * private collect methods as static entries.
 */
package com.garlano.digital_health_android.ui.screens.main.totalusage.visuals

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import charts.ChartStyling
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.google.android.material.card.MaterialCardView
import screen.time.tracker.digital.health.databinding.FragmentVisualsBinding
import extensions.ViewVisibilityUtils
import app.injection.AppComponent
import injection.FragmentComponent
import kotlinx.coroutines.launch
import app.chart.marker.AppPieMarker
import app.chart.marker.PieMarker
import screen.time.tracker.digital.health.R
import viewbinding.ChildViewFinder
import app.jalnezo.lambdas.TotalUsageViewModel
import app.jalnezo.lambdas.ObserveLifecycleSection
import app.jalnezo.lambdas.VisualsChartCollector
import visuals.VisualsEntryPoint
import com.github.mikephil.charting.animation.Easing

/**
 * Fragment holding the chart screen; it is also the c9.b_2 whose b() hands out the component used
 * for injection.
 */
class VisualsFragment : Fragment(), c9.b_2 {

    /**
     * Created through the defaultViewModelProviderFactory override below, not the plain fragment
     * factory.
     */
    val viewModel: TotalUsageViewModel by viewModels()
    private var _binding: FragmentVisualsBinding? = null
    /**
     * Throws a NullPointerException outside the span from onCreateView to onDestroyView, so only
     * touch it while the view exists.
     */
    val binding get() = _binding!!


    /**
     * Set in onAttach, so reading it before attach throws UninitializedPropertyAccessException;
     * onViewCreated uses it for both pie legends.
     */
    private lateinit var mediumFont: Typeface
    lateinit var semiBoldFont: Typeface

    // Hilt component plumbing for this fragment
    private var componentContext: a9.j_2? = null
    /**
     * While false, getContext returns null whenever the fragment has no base context of its own.
     */
    private var disableGetContextFix = false
    /**
     * Volatile so a thread that skips the lock in b() sees a fully built manager rather than a
     * half-initialised one.
     */
    @Volatile
    private var componentManager: a9.f_2? = null
    private val componentManagerLock = Any()
    /**
     * Both onAttach overloads can run on one attach, so this flag keeps the typefaces from being
     * created twice.
     */
    private var injected = false

    /**
     * Despite its name, this collects appUsage, passing selector 1 along with the fragment to the
     * collector.
     */
    private suspend fun collectCategoryComparison() {
        viewModel.appUsage.collect(VisualsChartCollector(1, this))
    }

    /**
     * Collects dailyUnlocks with selector 2; collect suspends the caller while the flow keeps
     * emitting.
     */
    private suspend fun collectUsageLineChart() {
        viewModel.dailyUnlocks.collect(VisualsChartCollector(2, this))
    }

    /**
     * Collects weeklyUnlocks with selector 0, whatever the method name suggests.
     */
    private suspend fun collectAppComparison() {
        viewModel.weeklyUnlocks.collect(VisualsChartCollector(0, this))
    }

    override fun onAttach(context: Context) {
        // When an activity hosts the fragment, the framework's onAttach(Context) calls the
        // Activity overload, which may already have injected before the next lines run.
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            // The component from b() is cast to both the entry point and FragmentComponent
            // interfaces to reach appComponent.
            val component = ((b() as VisualsEntryPoint) as FragmentComponent).appComponent
            mediumFont = AppComponent.createMediumTypeface(component)
            semiBoldFont = AppComponent.createSemiboldTypeface(component)
        }
    }

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val currentContext = componentContext
        // The condition holds on a first attach, when no component context exists yet, or when the
        // stored one resolves to this same activity.
        h9.j_2.i(
            currentContext == null || a9.f_2.d(currentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            val component = ((b() as VisualsEntryPoint) as FragmentComponent).appComponent
            mediumFont = AppComponent.createMediumTypeface(component)
            semiBoldFont = AppComponent.createSemiboldTypeface(component)
        }
    }

    /**
     * Double-checked locking: the unlocked null test keeps later calls cheap, and the second test
     * inside the lock stops two threads from each creating a manager.
     */
    override fun b(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = a9.f_2(this)
                }
            }
        }
        return componentManager!!.b()
    }

    /**
     * Runs once. Later calls keep the first wrapper even if the base context changes, and the flag
     * is computed from the same base context.
     */
    private fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = a9.j_2(super.getContext(), this)
            disableGetContextFix = i1.e_2.V(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // The null base context is passed through only while the flag is off. Otherwise the
        // wrapper is built if needed and returned even without a base context.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ha.a_2.P(this, super.defaultViewModelProviderFactory)

    /**
     * Each lookup throws a NullPointerException naming the missing resource. Some results are
     * discarded, so those views are only checked for presence.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_visuals, container, false)
        val id = ChildViewFinder.findChildViewById<PieChart>(R.id.app_comparison_chart, view) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.app_comparison_chart)))
        ChildViewFinder.findChildViewById<MaterialCardView>(R.id.app_comparison_chart_card, view) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.app_comparison_chart_card)))
        ChildViewFinder.findChildViewById<TextView>(R.id.app_comparison_title_tv, view) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.app_comparison_title_tv)))
        val id3 = ChildViewFinder.findChildViewById<PieChart>(R.id.category_comparison_chart, view) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.category_comparison_chart)))
        val id4 = ChildViewFinder.findChildViewById<MaterialCardView>(R.id.category_comparison_chart_card, view) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.category_comparison_chart_card)))
        ChildViewFinder.findChildViewById<TextView>(R.id.category_comparison_title_tv, view) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.category_comparison_title_tv)))
        ChildViewFinder.findChildViewById<TextView>(R.id.charts_title_tv, view) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.charts_title_tv)))
        val id5 = ChildViewFinder.findChildViewById<LineChart>(R.id.device_unlocks_per_day_line_chart, view) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.device_unlocks_per_day_line_chart)))
        ChildViewFinder.findChildViewById<TextView>(R.id.hourly_breakdown_title_tv, view) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.hourly_breakdown_title_tv)))
        val id7 = ChildViewFinder.findChildViewById<MaterialCardView>(R.id.usage_line_chart_card, view) ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.usage_line_chart_card)))
        // The five views are passed by position, so their order must match the binding's
        // constructor: app pie, category pie, category card, line chart, usage card.
        _binding = FragmentVisualsBinding(view as NestedScrollView, id, id3, id4, id5, id7)
        return view
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val base = super.onGetLayoutInflater(bundle)
        // Inflation uses a clone of the base inflater whose context is an a9.j_2 built from it,
        // the same type getContext hands out.
        return base.cloneInContext(a9.j_2(base, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree so the fragment does not hold views after they are destroyed;
        // binding throws from here until the next onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Below API 33 the usage line chart card is hidden and the category card moves to the top
        if (Build.VERSION.SDK_INT < 33) {
            ViewVisibilityUtils.hide(this.binding.usageLineChartCard)
            val lp = this.binding.categoryComparisonChartCard.layoutParams as ConstraintLayout.LayoutParams
            // 0 is ConstraintLayout's PARENT_ID and -1 its UNSET, so the card pins to the parent's
            // top and drops its constraint to the hidden card.
            lp.topToTop = 0
            lp.topToBottom = -1
            this.binding.categoryComparisonChartCard.setLayoutParams(lp)
        } else {
            ViewVisibilityUtils.show(this.binding.usageLineChartCard)
        }

        val textColorGray = ContextCompat.getColor(
            requireContext(),
            R.color.colorAccent
        )

        binding.deviceUnlocksPerDayLineChart.apply {
            setNoDataTextColor(textColorGray)
            setNoDataText(requireContext().getString(R.string.TRANS_CHART_NO_DATA))

            ChartStyling.styleLineChart(this)

            description.isEnabled = false
            legend.isEnabled = false

            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // Keeps axis labels at least one unit apart, so entries at x = 0..6 get labels at
            // whole steps and none between.
            xAxis.granularity = 1f
            axisLeft.setDrawGridLines(false)
            axisRight.isEnabled = false

            description.isEnabled = false
            legend.isEnabled = false

            // Redraws with the new styling before any data arrives.
            invalidate()
            a(500, Easing.Linear)
        }

        binding.categoryComparisonChart.apply {
            // Slices show shares of the total: values 30 and 90 appear as 25% and 75%.
            setUsePercentValues(true)
            description.isEnabled = false
            setRotationEnabled(true)
            rotationAngle = 0f
            setDrawEntryLabels(false)
            // The hole covers 85% of the radius, leaving a thin ring; a zero transparent circle
            // removes the translucent band around the hole.
            holeRadius = 85f
            transparentCircleRadius = 0f

            // Entry labels are off, so slice names appear only in the legend and in this marker
            // when a slice is highlighted.
            marker = PieMarker(requireContext())

            legend.apply {
                this.setTextSize(14f)
                j = 3
                i = 1
                k = 1
                w = true
                s = 0.9f
                typeface = mediumFont
            }

            a(1400, Easing.EaseInOutQuad)
        }

        binding.appComparisonChart.apply {
            setUsePercentValues(true)
            description.isEnabled = false
            setRotationEnabled(true)
            rotationAngle = 0f
            setDrawEntryLabels(false)
            holeRadius = 85f
            transparentCircleRadius = 0f
            // Same styling as the category chart, but the marker for highlighted slices is
            // AppPieMarker instead of PieMarker.
            marker = AppPieMarker(requireContext())

            legend.apply {
                this.setTextSize(14f)
                j = 3
                i = 1
                k = 1
                w = true
                s = 0.9f
                typeface = mediumFont
            }

            a(1400, Easing.EaseInOutQuad)
        }

        // Each collect suspends for as long as its flow stays active, so each gets its own child
        // coroutine; all stop when the view is stopped.
        lifecycleScope.launch { ObserveLifecycleSection(this@VisualsFragment)(this) }
    }

    companion object {
        @JvmStatic
        suspend fun collectCategoryComparison(fragment: VisualsFragment) {
            fragment.collectCategoryComparison()
        }

        @JvmStatic
        suspend fun collectAppComparison(fragment: VisualsFragment) {
            fragment.collectAppComparison()
        }

        @JvmStatic
        suspend fun collectUsageLineChart(fragment: VisualsFragment) {
            fragment.collectUsageLineChart()
        }
    }
}
