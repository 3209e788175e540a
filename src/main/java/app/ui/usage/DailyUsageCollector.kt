/*
 * Applies values from the daily usage screen's flows to the fragment's views, with one collector
 * instance per flow, selected by an integer type. Each emit dispatches on that type: UI events
 * restart the app list sync, the home state restyles the toggle buttons, and usage data refills
 * the top-five app and category lists. Chart data rebuilds the line chart and the total and
 * average texts, and navigation events move to other screens. Any other type reads the value as a
 * day timestamp and refreshes the day-dependent cards and titles together. Every branch reads
 * shared view model state through the fragment, so the fragment's binding and context must be
 * available when a value arrives.
 */
package app.ui.usage

import android.graphics.DashPathEffect
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.events.UiEvent
import app.format.formatDuration
import app.format.formatShortDate
import app.format.formatTimeWithLargeHours
import app.home.ToAppDetailAction
import app.home.ToListOfAppsAction
import app.home.ToListOfCategoriesAction
import app.home.ToTotalUsageAction
import app.utils.navController
import extensions.navigateSafely
import app.utils.setTo2Rv
import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment
import data.model.AppUsageOnMomentXUI as AppUsageOnMoment
import data.model.DailyDeviceUsageBarChartData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import screen.time.tracker.digital.health.R
import java.util.concurrent.TimeUnit
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.Utils

/**
 * The type decides how emit reads its untyped value; the casts in branches 1, 2, 4, 5 and the
 * fallback throw ClassCastException if a flow of another kind is wired to that type.
 */
class DailyUsageCollector(
    private val fragment: HomeDailyUsageFragment,
    private val type: Int
) : FlowCollector<Any?> {

  @Suppress("DEPRECATION")
  override suspend fun emit(value: Any?) {
    when (type) {
      0 -> {
        if (value is UiEvent) {
          val viewModel = fragment.usageViewModel
          // Cancelling before reassigning leaves only the newest sync job referenced, so a fresh
          // UI event supersedes a sync still in progress; values that aren't UiEvent are ignored.
          viewModel.refreshJob?.cancel()
          viewModel.refreshJob = viewModel.viewModelScope.launch {
            AppListSyncer(viewModel).sync()
          }
        }
        return
      }
      1 -> {
        val selectedState = value as HomeState
        with(fragment.binding) {
          val regularBtnBackground = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.wrapper_solid_primary)
          val selectedBtnBackground = ContextCompat.getDrawable(fragment.requireContext(), android.R.color.transparent)
          val regularBtnTextColor = fragment.resources.getColor(R.color.colorOnPrimary, null)
          val selectedBtnTextColor = fragment.resources.getColor(R.color.colorOnGrayBackground, null)
          // In MoreThanFirstStats the first button takes the primary background and colour and the
          // second goes transparent; any other state swaps these styles.
          val isAppSelected = selectedState == HomeState.MoreThanFirstStats

          if (isAppSelected) {
            with(mButtonGroup) {
              firstView.background = regularBtnBackground
              firstView.setTextColor(regularBtnTextColor)
              secondView.background = selectedBtnBackground
              secondView.setTextColor(selectedBtnTextColor)
            }
            setTo2Rv(mostUsedCategoriesRv, mostUsedAppsRv)

            val summary = fragment.usageViewModel.getFilteredAppUsage()
            // The extra view is shown only when the list has more than five entries: six entries
            // show it, five or a null list hide it.
            fragment.setViewVisible((summary?.size ?: 0) > 5)
          } else {
            with(mButtonGroup) {
              secondView.background = regularBtnBackground
              secondView.setTextColor(regularBtnTextColor)
              firstView.background = selectedBtnBackground
              firstView.setTextColor(selectedBtnTextColor)
            }
            setTo2Rv(mostUsedAppsRv, mostUsedCategoriesRv)

            val summary = fragment.usageViewModel.getNonEmptyDays()
            fragment.setViewVisible((summary?.size ?: 0) > 5)
          }
        }
        return
      }
      2 -> {
        // The emitted array only decides whether the card is shown; the list contents are read
        // from appUsageData for the selected day.
        val appUsageAllDays = value as Array<AppUsageOnMoment>?
        with(fragment.binding) {
          if (appUsageAllDays.isNullOrEmpty()) {
            mDailyCard.visibility = View.GONE
          } else {
            mDailyCard.visibility = View.VISIBLE

            // Finds the selected day's record by exact timestamp match and keeps the first five
            // apps with positive usage; with no data, no selected day or no match, the adapter
            // receives null.
            val topApps = run {
              val moments = fragment.usageViewModel.appUsageData.value
              if (moments.isNullOrEmpty()) return@run null

              val key = fragment.usageViewModel.selectedDay.value ?: return@run null
              val appUsage = moments.find { it.timestamp == key }
              appUsage?.appUsageList?.filter { it.timeUsedInMs > 0L }?.take(5)
            }
            fragment.adapter?.submitList(topApps)

            // The count that controls the extra view follows the current state: filtered apps in
            // MoreThanFirstStats, non-empty days otherwise.
            val summary = if (fragment.usageViewModel.uiState.value is HomeState.MoreThanFirstStats)
              fragment.usageViewModel.getFilteredAppUsage() else fragment.usageViewModel.getNonEmptyDays()
            fragment.setViewVisible((summary?.size ?: 0) > 5)
          }
        }
        return
      }
      3 -> {
        // A category is kept only if its apps' usage sums above zero, so a category whose two apps
        // both have 0 ms is dropped; the first five survivors are kept in their stored order.
        val topCategories = run {
          val moments = fragment.usageViewModel.usageByDay.value
          if (moments.isNullOrEmpty()) return@run null

          val key = fragment.usageViewModel.selectedDay.value ?: return@run null
          val categoriesUsage = moments.find { it.timestamp == key }?.categoriesUsage
          val categories = categoriesUsage?.filter { usage ->
            val summary = usage.appsUsage.sumOf { it.timeUsedInMs }
            summary > 0
          }

          categories?.take(5)
        }
        fragment.summaryAdapter?.submitList(topCategories)

        val summary = if (fragment.usageViewModel.uiState.value is HomeState.MoreThanFirstStats)
          fragment.usageViewModel.getFilteredAppUsage() else fragment.usageViewModel.getNonEmptyDays()
        fragment.setViewVisible((summary?.size ?: 0) > 5)

        return
      }

      4 -> {
        val dailyBarChartData = value as DailyDeviceUsageBarChartData?
        if (dailyBarChartData != null) {
          with(fragment.binding) {
            val entries = dailyBarChartData.barEntries.map { it.barEntry }
            val averageUsageMs = dailyBarChartData.globalAverage.toLong()
            // The average is truncated to whole minutes because the axis bounds below compare it
            // with the entries' values and add 240 minutes of headroom above it.
            val averageMinutes = TimeUnit.MILLISECONDS.toMinutes(averageUsageMs).toFloat()
            val averageColor = ContextCompat.getColor(fragment.requireContext(), R.color.average_color)

            val averageLine = LimitLine(averageMinutes)
            averageLine.h = Utils.convertDpToPixel(2.0f)
            averageLine.i = averageColor
            averageLine.f = averageColor
            averageLine.m = 1
            averageLine.l = DashPathEffect(floatArrayOf(10.0f, 10.0f), 0.0f)
            averageLine.a(12.0f)

            // maxOf throws on an empty list, so the chart data must hold at least one entry; the
            // top is the larger of the highest entry and the average plus 240 minutes.
            val maxEntryValue = entries.maxOf { it.a }
            val axisMax = Math.max(maxEntryValue, averageMinutes + 240.0f)
            val range = axisMax - 0.0f
            // Grow the step in 30 minute increments until fewer than ten steps cover the range
            var step = 30.0f
            // Example: a highest entry of 300 and an average of 120 give axisMax 360; step 30
            // gives 12 steps, so the step grows to 60, which gives 6 steps and ends the loop.
            while (range / step >= 10.0f) {
              step += 30.0f
            }
            // Move the maximum up to the next multiple of the step
            val roundedMax = step - axisMax % step + axisMax
            val labelCount = (roundedMax / step).toInt() + 1

            val axisLeft = barChart.axisLeft
            // Clearing first keeps the average lines from piling up when chart data is emitted
            // again.
            axisLeft.v.clear()
            val limitLines = axisLeft.v
            limitLines.add(averageLine)
            if (limitLines.size > 6) {
              Log.e(
                  "MPAndroiChart",
                  "Warning! You have more than 6 LimitLines on your axis, do you really want that?"
              )
            }
            axisLeft.f(0.0f)
            axisLeft.y = true
            axisLeft.z = roundedMax
            axisLeft.B = Math.abs(roundedMax - axisLeft.A)
            axisLeft.q = true
            axisLeft.g(step)
            axisLeft.h(labelCount)
            axisLeft.g = L5.b_2(fragment.requireContext())

            val dataSet = LineDataSet(entries, "Usage Time")
            dataSet.f = false
            dataSet.e = false
            val tintColor = ContextCompat.getColor(fragment.requireContext(), R.color.barchart_color_tint)
            dataSet.w = 4
            dataSet.B = 0.2f
            dataSet.j(1.8f)
            dataSet.i(tintColor)
            dataSet.v = true
            dataSet.s = tintColor
            dataSet.t = 25
            dataSet.D = true
            dataSet.E = false
            dataSet.k(tintColor)
            dataSet.l()
            dataSet.q = false
            dataSet.p = false

            val lineData = LineData(dataSet)
            lineData.i()
            barChart.data = lineData

            val xAxis = barChart.xAxis
            val labels = dailyBarChartData.labels
            xAxis.g = L5.b_2(labels)
            xAxis.h(labels.size)
            barChart.invalidate()
            barChart.i()

            // The total is summed from the bars' raw milliseconds; hours are not wrapped while
            // minutes and seconds are remainders. For example, 3,720,000 ms gives hours 1 and
            // minutes 2, which selects the one-hour-X-minutes text with 2.
            val totalUsageMs = dailyBarChartData.barEntries.sumOf { it.timeSpentInMs }
            val context = fragment.requireContext()
            val unit = TimeUnit.MILLISECONDS
            val seconds = unit.toSeconds(totalUsageMs) % 60
            val minutes = unit.toMinutes(totalUsageMs) % 60
            val hours = unit.toHours(totalUsageMs)
            val totalUsageText = when {
              // Branches are tested top-down, so hours > 1 means two or more, and with two or more
              // hours and 0 minutes only the hours are shown. Seconds count only when there are no
              // whole hours or minutes: 59 s gives the less-than-a-minute text and 0 ms the
              // zero-minutes text.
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
            mTotalDeviceUsageTv.text = totalUsageText

            // The average text uses the untruncated millisecond average, unlike the limit line,
            // which uses whole minutes.
            mDailyAverageTv.text = fragment.getString(
                R.string.TRANS_DAILY_AVERAGE_WITH_TIME,
                fragment.requireContext().formatDuration(averageUsageMs)
            )
            // The container is made visible only after a non-null chart value has been applied.
            mChartLayout.mChartContainer.visibility = View.VISIBLE
          }
        }
        return
      }

      5 -> {
        when (val event = value as DailyUsageEvent) {
          is SelectedDayEvent -> {
            // Hands the chosen day to the fragment.
            fragment.updateSelectedDay(event.daySelected)
          }
          is NavigateToAppDetailEvent -> {
            // Each navigation branch builds its action from the event's argument and goes through
            // navigateSafely on the activity's nav controller.
            fragment.requireActivity().navController()
                .navigateSafely(ToAppDetailAction(event.arg))
          }
          is NavigateToListOfAppsScreen -> {
            fragment.requireActivity().navController()
                .navigateSafely(ToListOfAppsAction(event.arg))
          }
          is NavigateToListOfCategoriesScreen -> {
            fragment.requireActivity().navController()
                .navigateSafely(ToListOfCategoriesAction(event.arg))
          }
          is NavigateToTotalUsageEvent -> {
            fragment.requireActivity().navController()
                .navigateSafely(
                    ToTotalUsageAction(
                        event.arg
                    )

                )
          }
        }
        return
      }
    }

    // Any type outside 0 to 5 falls through to here and reads the value as a day timestamp; a null
    // timestamp leaves every view unchanged.
    val dayKey = value as Long?
    with(fragment.binding) {
      if (dayKey != null) {
        // This uses the same filter as the list below, so the card hides when this day has no app
        // with positive usage, even if other days have data.
        val activitySummaryCardVisible = run {
          val moments = fragment.usageViewModel.appUsageData.value
          if (moments.isNullOrEmpty()) return@run false

          val appUsage = moments.find { it.timestamp == dayKey }
          val summary = appUsage?.appUsageList?.filter { it.timeUsedInMs > 0L }?.take(5)
          !summary.isNullOrEmpty()
        }
        mDailyCard.visibility = if (activitySummaryCardVisible) View.VISIBLE else View.GONE

        val topApps = run {
          val moments = fragment.usageViewModel.appUsageData.value
          if (moments.isNullOrEmpty()) return@run null

          val appUsage = moments.find { it.timestamp == dayKey }
          appUsage?.appUsageList?.filter { it.timeUsedInMs > 0L }?.take(5)
        }
        fragment.adapter?.submitList(topApps)

        // The same category rule as type 3 is applied, but to the emitted day rather than the view
        // model's selected day.
        val topCategories = run {
          val moments = fragment.usageViewModel.usageByDay.value
          if (moments.isNullOrEmpty()) return@run null

          val categoriesUsage = moments.find { it.timestamp == dayKey }?.categoriesUsage
          val categories = categoriesUsage?.filter { usage ->
            val summary = usage.appsUsage.sumOf { it.timeUsedInMs }
            summary > 0
          }

          categories?.take(5)
        }
        fragment.summaryAdapter?.submitList(topCategories)

        val summary = if (fragment.usageViewModel.uiState.value is HomeState.MoreThanFirstStats)
          fragment.usageViewModel.getFilteredAppUsage() else fragment.usageViewModel.getNonEmptyDays()
        fragment.setViewVisible((summary?.size ?: 0) > 5)

        // The value text shows the view model's usage time for this day, formatted for large hour
        // counts.
        mValueTv.text = fragment.requireContext().formatTimeWithLargeHours(
            fragment.usageViewModel.getUsageTime(dayKey))

        // Whole days between the start of today and the day, truncated toward zero. A dayKey at
        // yesterday's start gives 86,400,000 ms, or 1 day, and so the yesterday title; any
        // timestamp later in today gives 0 and the today title.
        val daysAgo = TimeUnit.MILLISECONDS.toDays(
            fragment.timestampDataSource.startOfToday() - dayKey
        )
        // Counts other than 0 and 1, including negative ones for days after today, fall to the
        // dated title.
        val title = when (daysAgo) {
          0L -> fragment.getString(R.string.TRANS_TODAYS_USAGE)
          1L -> fragment.getString(R.string.TRANS_YESTERDAYS_USAGE)
          else -> fragment.getString(R.string.TRANS_DAY_X_USAGE, dayKey.formatShortDate())
        }
        mTotalTv.text = title
      }
    }
  }

}
