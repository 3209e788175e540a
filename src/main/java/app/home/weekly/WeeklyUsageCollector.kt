/*
 * Pushes values from several flows into the weekly home-usage screen, with each
 * WeeklyUsageCollector bound to one flow through its kind code. emit uses that code to choose the
 * cast and the handler: kind 0 takes navigation state, 1 the apps/categories toggle, 2 and 3
 * weekly app and category data, 4 chart data, 5 tab events, and any other code the selected week.
 * Most handlers read the fragment's view model for the current selectedWeek, selectionType and
 * both weekly datasets rather than relying only on the emitted value, so the lists shown depend on
 * all of these being current. Several handlers dereference binding with !!, so they must run only
 * while the fragment's view exists.
 */
package app.home.weekly

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.utils.navController
import extensions.gone as hide
import extensions.visible as show
import app.fragment.FragmentHiltUtils
import app.home.ToAppDetailAction
import app.home.ToListOfAppsAction
import app.home.ToListOfCategoriesAction
import app.home.ToTotalUsageAction
import app.navigation.NavigationState
import app.navigation.ReloadRequest
import app.format.formatDuration
import app.format.formatShortDate
import com.garlano.digital_health_android.ui.screens.main.home.weekly.HomeWeeklyUsageFragment
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import data.model.AppUsageOnMomentXUI as AppUsageOnMoment
import data.model.ListOfCategoriesUsage
import data.model.WeeklyDeviceUsageBarChartData
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit
import screen.time.tracker.digital.health.R

/**
 * A single kind value fixes the handler for the whole life of the instance, so each flow needs its
 * own collector built with the matching code.
 */
class WeeklyUsageCollector(
    private val kind: Int,
    private val fragment: HomeWeeklyUsageFragment,
) : FlowCollector<Any?> {

    /**
     * Every cast target is nullable, so null passes through to each handler, but a value of the
     * wrong type for the kind throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        val f = fragment
        when (kind) {
            0 -> collectUiState(value, f)
            1 -> collectSelectionType(value as WeeklyListSelection?, f)
            2 -> collectWeeklyUsageFlow(
                value as Array<AppUsageOnMoment>?,
                f
            )

            3 -> collectWeeklyCategoriesFlow(
                value as Array<ListOfCategoriesUsage>?,
                f
            )

            4 -> collectSelectedAppUsage(
                value as WeeklyDeviceUsageBarChartData?,
                f
            )

            5 -> collectTabEvent(value as NavigationEvent?, f)
            else -> collectSelectedWeek(value as Long?, f)
        }
    }

    private fun collectUiState(value: Any?, f: HomeWeeklyUsageFragment) {
        // Only ReloadRequest has an effect; any other state, or null, is ignored.
        val uiState = value as NavigationState?
        if (uiState is ReloadRequest) {
            f.viewModel.reloadData()
        }
    }

    private fun collectSelectionType(value: WeeklyListSelection?, f: HomeWeeklyUsageFragment) {
        val selectionType = value
        val b = f.binding!!
        // Background of the selected tab
        val mutedRedColor = ContextCompat.getDrawable(
            f.requireContext(),
            2131231430
        )
        val colorTransparent = ContextCompat.getDrawable(
            f.requireContext(),
            android.R.color.transparent
        )
        val colorOnPrimary = f.resources.getColor(
            R.color.colorOnPrimary,
            null
        )
        val colorOnGrayBackground = f.resources.getColor(
            R.color.colorOnGrayBackground,
            null
        )
        // Only a value equal to HomeAppLimitContinuation selects apps mode; any other selection,
        // including null, shows the categories list and highlights the second button.
        val isAppLimit = selectionType == HomeAppLimitContinuation
        b.mAppsRv.visibility = if (isAppLimit) View.VISIBLE else View.GONE
        b.mCategoriesRv.visibility = if (isAppLimit) View.GONE else View.VISIBLE

        if (isAppLimit) {
            b.mButtonGroup.let { buttonGroup ->
                buttonGroup.firstView.background = mutedRedColor
                buttonGroup.firstView.setTextColor(colorOnPrimary)

                buttonGroup.secondView.background = colorTransparent
                buttonGroup.secondView.setTextColor(colorOnGrayBackground)
            }
            val appList = f.viewModel.getAppsForSelectedWeek()
            // See-more appears only when the full list has more than five entries, because the
            // preview adapters receive at most five. For example, 6 apps shows it, while a null
            // list counts as 0 and hides it.
            f.setSeeMoreVisibility((appList?.size ?: 0) > 5)
        } else {
            b.mButtonGroup.let { buttonGroup ->
                buttonGroup.firstView.background = colorTransparent
                buttonGroup.firstView.setTextColor(colorOnGrayBackground)

                buttonGroup.secondView.background = mutedRedColor
                buttonGroup.secondView.setTextColor(colorOnPrimary)
            }
            val catList = f.viewModel.getCategoriesForSelectedWeek()
            f.setSeeMoreVisibility((catList?.size ?: 0) > 5)
        }
    }

    private fun collectWeeklyUsageFlow(
        value: Array<AppUsageOnMoment>?,
        f: HomeWeeklyUsageFragment
    ) {
        // The emitted array only decides whether the card is shown; the rows themselves come from
        // the view model's weeklyUsageFlow for the selected week.
        val uiWeeklyStatsList = value
        val b = f.binding!!
        if (!uiWeeklyStatsList.isNullOrEmpty()) {
            b.mDailyCard.visibility = View.VISIBLE

            val weeklyAppsUsage = f.viewModel.weeklyUsageFlow.value
            val selectedWeek = f.viewModel.selectedWeek.value
            // If no week matches the selected timestamp, null is submitted and the adapter is
            // given no list.
            val selectedWeekData = weeklyAppsUsage?.firstOrNull { it.timestamp == selectedWeek }
            // Apps with zero usage are dropped before the first five are kept, so the preview
            // follows the order of appUsageList.
            f.appsAdapter?.submitList(
                selectedWeekData?.appUsageList
                    ?.filter { item -> item.timeUsedInMs > 0L }
                    ?.take(5)
            )

            val isAppLimit = f.viewModel.selectionType.value is HomeAppLimitContinuation
            // See-more follows whichever list is currently toggled, not the list that just
            // changed, so both data handlers and collectSelectedWeek apply the same rule.
            val list = if (isAppLimit) f.viewModel.getAppsForSelectedWeek() else f.viewModel.getCategoriesForSelectedWeek()
            f.setSeeMoreVisibility((list?.size ?: 0) > 5)
        } else {
            b.mDailyCard.visibility = View.GONE
        }
    }

    private fun collectWeeklyCategoriesFlow(
        value: Array<ListOfCategoriesUsage>?,
        f: HomeWeeklyUsageFragment
    ) {
        // The emitted array is not read here; categories for the selected week are looked up in
        // weeklyUsageState instead.
        val weeklyCategoriesUsage = f.viewModel.weeklyUsageState.value
        val selectedWeek = f.viewModel.selectedWeek.value
        val selectedWeekCategoriesData = weeklyCategoriesUsage?.firstOrNull { it.timestamp == selectedWeek }
        // A category is kept only when the usage summed over its apps is positive, so a category
        // whose apps all have zero time is hidden.
        f.categoriesAdapter?.submitList(
            selectedWeekCategoriesData?.categoriesUsage
                ?.filter { categoryItem -> categoryItem.appsUsage.sumOf { it.timeUsedInMs } > 0L }
                ?.take(5)
        )

        val isAppLimit = f.viewModel.selectionType.value is HomeAppLimitContinuation
        val list = if (isAppLimit) f.viewModel.getAppsForSelectedWeek() else f.viewModel.getCategoriesForSelectedWeek()
        f.setSeeMoreVisibility((list?.size ?: 0) > 5)
    }

    /**
     * A null emission leaves the chart and texts unchanged.
     */
    private fun collectSelectedAppUsage(value: WeeklyDeviceUsageBarChartData?, f: HomeWeeklyUsageFragment) {
        val selectedAppUsage = value
        selectedAppUsage?.let {
            val b = f.binding!!
            val barChart = b.barChart
            val barEntries = it.barEntries.map { entry -> entry.barEntry }

            // The average is truncated to whole minutes so that the limit line sits on the same
            // minute scale as the entries' y values; for example, 5,430,000 ms becomes 90f.
            val averageMinutes = TimeUnit.MILLISECONDS.toMinutes(it.globalAverage.toLong()).toFloat()
            val averageColor = ContextCompat.getColor(f.requireContext(), R.color.average_color)
            val averageLine = LimitLine(averageMinutes).apply {
                lineWidth = 2f
                lineColor = averageColor
                textColor = averageColor
                labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP
                enableDashedLine(10f, 10f, 0f)
                textSize = 12f
            }

            // Y axis bounds padded around the data and the average, snapped to a multiple of 30 minutes
            val maxValue = barEntries.maxOf { entry -> entry.y }
            // maxOf above and minOf here throw NoSuchElementException when barEntries is empty.
            val minValue = barEntries.minOf { entry -> entry.y }
            val top = maxOf(maxValue, averageMinutes) + 240f
            var bottom = minOf(minValue, averageMinutes) - 60f
            if (bottom < 0f) {
                bottom = 0f
            }
            val range = top - bottom
            var step = 30f
            // The step grows in 30-minute increments until fewer than ten steps span the range.
            // Because the top padding is 240, the range is at least 240, so the loop always ends.
            while (range / step >= 10f) {
                step += 30f
            }
            // Worked example with max 300, min 100 and average 200: top is 540, bottom is 40, the
            // range is 500 and the step becomes 60. axisMax is 60 - 0 + 540 = 600; when top is
            // already a multiple of the step, a full step is still added. axisMin is 40 - 40 = 0,
            // and labelCount is 600/60 + 1 = 11.
            val axisMax = step - top % step + top
            val axisMin = bottom - bottom % step
            val labelCount = ((axisMax - axisMin) / step).toInt() + 1

            val axisLeft = barChart.axisLeft
            // Old limit lines are cleared first so that repeated emissions do not stack several
            // average lines.
            axisLeft.removeAllLimitLines()
            axisLeft.addLimitLine(averageLine)
            axisLeft.axisMinimum = axisMin
            axisLeft.axisMaximum = axisMax
            axisLeft.isGranularityEnabled = true
            axisLeft.granularity = step
            axisLeft.setLabelCount(labelCount)
            axisLeft.valueFormatter = L5.b_2(f.requireContext())

            // The view named barChart is given a smoothed line data set, not bars.
            val dataSet = LineDataSet(barEntries, "Usage Time")
            dataSet.f = false
            dataSet.e = false
            val tintColor = ContextCompat.getColor(f.requireContext(), R.color.barchart_color_tint)
            dataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            dataSet.cubicIntensity = 0.2f
            dataSet.lineWidth = 1.8f
            dataSet.color = tintColor
            dataSet.setDrawFilled(true)
            dataSet.fillColor = tintColor
            dataSet.fillAlpha = 100
            dataSet.setDrawCircles(true)
            dataSet.setDrawCircleHole(false)
            dataSet.setCircleColor(tintColor)
            dataSet.l()
            dataSet.setDrawHorizontalHighlightIndicator(false)
            dataSet.setDrawVerticalHighlightIndicator(false)

            val lineData = LineData(dataSet)
            lineData.i()
            barChart.data = lineData

            val xAxis = barChart.xAxis
            // IndexAxisValueFormatter maps each x index to labels at the same position, so labels
            // must line up with the order of the entries.
            xAxis.valueFormatter = IndexAxisValueFormatter(it.labels)
            xAxis.setLabelCount(it.labels.size)
            barChart.invalidate()
            barChart.i()

            // The value text shows the sum over all entries, while the title shows the global
            // average.
            val timeSpentInMs = it.barEntries.sumOf { entry -> entry.timeSpentInMs }
            b.mValueTv.text = formatWeeklyDeviceTime(f.requireContext(), timeSpentInMs)
            b.mTitleTv.text = f.getString(R.string.TRANS_WEEKLY_AVERAGE_WITH_TIME, f.requireContext().formatDuration(it.globalAverage.toLong()))
            b.mMore.root.visibility = View.VISIBLE
        }
    }

    /**
     * The string is chosen from the total hours and the remaining minutes; seconds only separate
     * "less than a minute" from zero. For example, 7,380,000 ms (2 h 3 min) uses the X-minutes
     * form with (2, 3), 3,660,000 ms gives the one-hour-one-minute text, 7,200,000 ms gives the
     * hours-only form, and 45,000 ms gives less-than-a-minute. Hours have no upper cap.
     */
    private fun formatWeeklyDeviceTime(context: Context, timeInMs: Long): String {
        val unit = TimeUnit.MILLISECONDS
        val seconds = unit.toSeconds(timeInMs) % 60
        val minutes = unit.toMinutes(timeInMs) % 60
        val hours = unit.toHours(timeInMs)
        return when {
            hours > 1L && minutes > 1L ->
                context.getString(R.string.TRANS_TOTAL_DEVICE_USAGE_MORE_THAN_AN_HOUR_X_MINUTES, hours, minutes)

            hours > 1L && minutes == 1L ->
                context.getString(R.string.TRANS_TOTAL_DEVICE_USAGE_MORE_THAN_AN_HOUR_ONE_MINUTE, hours)

            hours > 1L ->
                context.getString(R.string.TRANS_TOTAL_DEVICE_USAGE_MORE_THAN_AN_HOUR, hours)

            hours == 1L && minutes > 1L ->
                context.getString(R.string.TRANS_TOTAL_DEVICE_USAGE_ONE_HOUR_X_MINUTES, minutes)

            hours == 1L && minutes == 1L ->
                context.getString(R.string.TRANS_TOTAL_DEVICE_USAGE_ONE_HOUR_ONE_MINUTE)

            hours == 1L ->
                context.getString(R.string.TRANS_TOTAL_DEVICE_USAGE_ONE_HOUR)

            minutes > 1L ->
                context.getString(R.string.TRANS_TOTAL_DEVICE_USAGE_MORE_THAN_A_MINUTE, minutes)

            minutes == 1L ->
                context.getString(R.string.TRANS_TOTAL_DEVICE_USAGE_ONE_MINUTE)

            seconds > 0L ->
                context.getString(R.string.TRANS_TOTAL_DEVICE_USAGE_LESS_THAN_A_MINUTE)

            else ->
                context.getString(R.string.TRANS_TOTAL_DEVICE_USAGE_ZERO_MINUTES)
        }
    }

    private fun collectSelectedWeek(value: Long?, f: HomeWeeklyUsageFragment) {
        val selectedWeek = value
        val b = f.binding!!
        // A null week is ignored and every view keeps its previous state.
        if (selectedWeek != null) {
            val weekAppsList = f.viewModel.weeklyUsageFlow.value
                ?.firstOrNull { it.timestamp == selectedWeek }
                ?.appUsageList
                ?.filter { item -> item.timeUsedInMs > 0L }
                ?.take(5)
            // The card is hidden when the selected week has no app with usage.
            b.mDailyCard.visibility = if (weekAppsList.isNullOrEmpty()) View.GONE else View.VISIBLE
            f.appsAdapter?.submitList(weekAppsList)

            val weekCategoriesList = f.viewModel.weeklyUsageState.value
                ?.firstOrNull { it.timestamp == selectedWeek }
                ?.categoriesUsage
                ?.filter { categoryItem -> categoryItem.appsUsage.sumOf { it.timeUsedInMs } > 0L }
                ?.take(5)
            f.categoriesAdapter?.submitList(weekCategoriesList)

            val isAppLimit = f.viewModel.selectionType.value is HomeAppLimitContinuation
            val list = if (isAppLimit) f.viewModel.getAppsForSelectedWeek() else f.viewModel.getCategoriesForSelectedWeek()
            f.setSeeMoreVisibility((list?.size ?: 0) > 5)

            // The week's total comes from the selectedAppDetail entry whose weekTimestamp matches
            // the selection, or 0 when there is no such entry.
            val weekTimeInMs = f.viewModel.selectedAppDetail.value
                ?.barEntries
                ?.firstOrNull { it.weekTimestamp == selectedWeek }
                ?.timeSpentInMs ?: 0L
            b.mValueTv.text = f.requireContext().formatDuration(weekTimeInMs)
            val diff = f.dateBoundaries.now() - selectedWeek
            // Integer division truncates toward zero. A 6-day gap gives 0, which is this week, and
            // a 10-day gap gives 1, which is last week. A timestamp 3 days in the future also
            // gives 0.
            val weeksDiff = TimeUnit.MILLISECONDS.toDays(diff) / 7
            b.mTotalTv.text = when (weeksDiff) {
                0L -> f.getString(R.string.TRANS_THIS_WEEK_USAGE)
                1L -> f.getString(R.string.TRANS_LAST_WEEK_USAGE)
                else -> f.getString(R.string.TRANS_WEEK_X_USAGE, selectedWeek.formatShortDate())
            }
        }
    }

    /**
     * Events of any other type fall through to the empty branch and are ignored.
     */
    private fun collectTabEvent(value: NavigationEvent?, f: HomeWeeklyUsageFragment) {
        when (val event = value) {
            is SelectedWeek -> f.viewModel.selectedWeek.value = event.weekSelected
            is NavigateToDetailEvent -> FragmentHiltUtils.navigate(f.requireActivity().navController(), ToAppDetailAction(event.appDetailArg))
            is NavigateToListOfAppsEvent -> FragmentHiltUtils.navigate(f.requireActivity().navController(), ToListOfAppsAction(event.arg))
            is NavigateToListOfCategoriesEvent -> FragmentHiltUtils.navigate(f.requireActivity().navController(), ToListOfCategoriesAction(event.arg))
            is NavigateToTotalUsageScreen -> FragmentHiltUtils.navigate(f.requireActivity().navController(), ToTotalUsageAction(event.arg))
            is ShowBenchmarkEvent -> {
                val percentage = event.percentage
                val b = f.binding!!

                // The benchmark text shows the signed distance from 100. For example, 80 gives -20
                // with the "less" color, 130 gives 30, and exactly 100 gives 0 with the "more"
                // color.
                val text = if (percentage < 100) {
                    f.requireContext().getString(R.string.TRANS_BENCHMARK_TEXT, (100 - percentage) * -1)
                } else {
                    f.requireContext().getString(R.string.TRANS_BENCHMARK_TEXT, percentage - 100)
                }

                val color = ContextCompat.getColor(
                    f.requireContext(),
                    if (percentage < 100) R.color.benchmark_less_color else R.color.benchmark_more_color
                )

                b.mAverageTv.show()
                b.mAverageTv.text = text
                b.mAverageTv.setTextColor(color)
            }
            is HideBenchmarkEvent -> {
                // A safe call is used here, so hiding works even without a binding, whereas the
                // show branch uses !!.
                f.binding?.mAverageTv?.hide()
            }
            else -> {}
        }
    }

}
