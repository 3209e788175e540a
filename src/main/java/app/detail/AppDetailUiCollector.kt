/*
 * Turns values from the detail screen's view-model flows into view updates on AppDetailActivity's
 * binding. One collector instance is created per flow, and the integer given at construction fixes
 * how every emitted value is cast and rendered. App summary states fill the stat rows and the
 * notification chart, hourly usage fills a line chart and a radar chart, and events open system
 * settings, toggle permission banners or launch view-model work. Values arrive as Any, so a value
 * whose type doesn't match the chosen kind fails with a ClassCastException that propagates out of
 * collect. Rendering reads and writes the activity's binding, optionsMenu and viewModel, and calls
 * helper functions on the activity.
 */
package app.detail

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import charts.ChartStyling.styleLineChart as styleChart
import com.garlano.digital_health_android.ui.screens.main.appdetail.AppDetailActivity
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.RadarEntry
import extensions.gone as hide
import extensions.visible as show
import util.DateFormatter.format as formatDate
import util.FormatUtils.formatDuration
import helpers.launchAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import data.model.UsageChartItem as AppDetailState
import data.model.DayAppExtraDetailedInfo as DailyAppDetailState
import data.model.AppUsagePerHourLineChartData as HourlyUsageState
import data.model.WeekAppExtraDetailedInfo as WeeklyAppDetailState
import screen.time.tracker.digital.health.R
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet

/**
 * kind is fixed at construction and selects one branch of emit for every value, so an instance
 * must be attached to a single flow whose items match that branch; collectAppDetail passes 2,
 * which falls to the event branch.
 */
class AppDetailUiCollector(private val activity: AppDetailActivity, private val kind: Int) :
    FlowCollector<Any> {

    /**
     * Called once per collected value, in the collecting coroutine; every branch writes to views
     * of activity.binding directly.
     */
    override suspend fun emit(value: Any) {
        // kind picks the flow being collected: 0 app state, 1 hourly usage, anything else detail events
        when (kind) {
            0 -> {
                // Unchecked cast: a value of any other type throws ClassCastException and ends the
                // collection.
                val state = value as AppDetailState
                // An empty package name skips the whole update, so the screen keeps whatever the
                // previous emission drew.
                if (state.packageName.isNotEmpty()) {
                    with(activity.binding) {
                        // The literal matches the namespace of the imported R class, and for that
                        // package the uninstall item is hidden; when optionsMenu is null the safe
                        // calls do nothing and the item keeps its current state.
                        if (state.packageName == "screen.time.tracker.digital.health") {
                            activity.optionsMenu?.findItem(R.id.action_uninstall_app)?.isVisible =
                                false
                        }

                        // Daily states take the first branch and every other state is cast to the
                        // weekly type, so any third subtype would throw ClassCastException.
                        when (state) {
                            is DailyAppDetailState -> {
                                appUsageIcon.setImageDrawable(state.icon)
                                appUsageName.text = state.appName

                                // Formatted once and used only for a past period: for today the
                                // title is the fixed today's-usage string, while for an earlier
                                // day it is the day-X usage string filled with this date.
                                val dateUnit = formatDate(state.date)

                                val textTodayUsage =
                                    if (state.isCurrentPeriod) activity.getString(R.string.TRANS_TODAYS_USAGE) else activity.getString(
                                        R.string.TRANS_DAY_X_USAGE,
                                        dateUnit
                                    )
                                usageTime.setFirstText(textTodayUsage)
                                usageTime.setSecondText(formatDuration(activity, state.usageTime))

                                val textSessions =
                                    if (state.isCurrentPeriod) activity.getString(R.string.TRANS_TODAYS_SESSIONS) else activity.getString(
                                        R.string.TRANS_DAY_X_SESSIONS,
                                        dateUnit
                                    )
                                sessions.setFirstText(textSessions)
                                sessions.setSecondText(state.sessionCount.toString())

                                // The average, highest and overall rows get day-specific titles
                                // here; the weekly branch fills the same views with weekly titles.
                                averageUse.setFirstText(activity.getString(R.string.TRANS_DAILY_AVERAGE_USE))
                                averageUse.setSecondText(
                                    formatDuration(
                                        activity,
                                        state.averageUsage
                                    )
                                )

                                highestDayUse.setFirstText(activity.getString(R.string.TRANS_HIGHEST_DAILY_USE))
                                highestDayUse.setSecondText(
                                    formatDuration(
                                        activity,
                                        state.highestUsage
                                    )
                                )

                                overallAverageDuration.setFirstText(activity.getString(R.string.TRANS_OVERALL_DAILY_AVERAGE_USE))
                                overallAverageDuration.setSecondText(
                                    formatDuration(
                                        activity,
                                        state.overallAverageUsage
                                    )
                                )

                                val installed = state.installationDate
                                // A null or empty date hides the row. The non-empty case only sets
                                // the texts and leaves visibility alone; updateVisibility shows
                                // the row from the same field when details are expanded.
                                if (installed.isNullOrEmpty()) {
                                    appInstalled.root.hide()
                                } else {
                                    appInstalled.setFirstText(activity.getString(R.string.TRANS_APP_INSTALLATION_DATE))
                                    appInstalled.setSecondText(installed)
                                }

                                usageStreak.setFirstText(activity.getString(R.string.TRANS_CURRENT_DAILY_USAGE_STREAK))
                                // Streak counts are shown as plain integers through toString.
                                usageStreak.setSecondText(state.currentStreak.toString())

                                streakHigh.setFirstText(activity.getString(R.string.TRANS_HIGHEST_DAILY_USAGE_STREAK))
                                streakHigh.setSecondText(state.highestStreak.toString())

                                // hourly chart
                                activity.updateNotificationCount(state.notificationCount)
                                notificationChartsTitle.text =
                                    activity.getString(R.string.TRANS_NOTIFICATIONS_PER_HOUR_CHART_TITLE)

                                // Each hourly count becomes an entry at x = its index, and entries
                                // whose b() is 0 are then dropped from both ends only, while zeros
                                // between other entries stay. With six hours where only positions
                                // 0, 1 and 5 give 0, entries at x = 2, 3 and 4 remain, keeping
                                // their original x because the indices are taken before trimming.
                                val notificationChartsPerHourFilled =
                                    state.notificationsPerHour.mapIndexed { index, value ->
                                        Entry(index.toFloat(), value.toFloat())
                                    }.dropWhile {
                                        it.b() == 0.0f
                                    }.dropLastWhile {
                                        it.b() == 0.0f
                                    }

                                // Axis, legend and styling are applied on every daily emission,
                                // before the code decides whether the card is shown, so this setup
                                // also runs when the chart ends up hidden.
                                with(notificationsDistributionLinearChart) {
                                    xAxis.E = 2
                                    xAxis.g(1f)
                                    // In the daily branch xAxis.g is assigned here with no labels
                                    // argument; the weekly branch assigns it with its day labels,
                                    // and only when the card is shown.
                                    xAxis.g = L5.b_2()

                                    with(axisLeft) {
                                        s = false
                                        f(0f)
                                        a = true
                                        t = true
                                        u = true
                                    }

                                    axisRight.a = false

                                    description.a = false
                                    legend.a = false

                                    styleChart(this)

                                    invalidate()
                                    a(500, Easing.Linear)
                                }

                                // Zero or one entry left after trimming hides the card. Two or
                                // more show it and replace the chart data, followed by invalidate
                                // so the chart redraws.
                                if (notificationChartsPerHourFilled.size <= 1) {
                                    numNotificationsBreakdownLinearChartCard.hide()
                                } else {
                                    numNotificationsBreakdownLinearChartCard.show()
                                    // Built by the same activity helper that builds the weekly
                                    // per-day data and the hourly usage line; only the color and
                                    // the entries differ.
                                    notificationsDistributionLinearChart.data =
                                        activity.buildHourlyChartData(
                                            R.color.notification_bar_chart_color,
                                            notificationChartsPerHourFilled
                                        )
                                    notificationsDistributionLinearChart.invalidate()
                                }
                            }
                            else -> {
                                // This cast throws if the state is neither the daily nor the
                                // weekly type.
                                state as WeeklyAppDetailState
                                appUsageIcon.setImageDrawable(state.icon)
                                appUsageName.text = state.appName

                                val dateUnit = formatDate(state.date)

                                // Same current-period rule as the daily branch: this week uses
                                // fixed strings, and a past week formats its title with dateUnit.
                                val textTitleWeekUsage =
                                    if (state.isCurrentPeriod) activity.getString(R.string.TRANS_THIS_WEEK_USAGE) else activity.getString(
                                        R.string.TRANS_WEEK_X_USAGE,
                                        dateUnit
                                    )
                                usageTime.setFirstText(textTitleWeekUsage)
                                usageTime.setSecondText(formatDuration(activity, state.usageTime))

                                val textTitleWeekSessions =
                                    if (state.isCurrentPeriod) activity.getString(R.string.TRANS_THIS_WEEK_SESSIONS) else activity.getString(
                                        R.string.TRANS_WEEK_X_SESSIONS,
                                        dateUnit
                                    )
                                sessions.setFirstText(textTitleWeekSessions)
                                sessions.setSecondText(state.sessionCount.toString())

                                averageUse.setFirstText(activity.getString(R.string.TRANS_WEEKLY_AVERAGE_USE))
                                averageUse.setSecondText(
                                    formatDuration(
                                        activity,
                                        state.averageUsage
                                    )
                                )

                                highestDayUse.setFirstText(activity.getString(R.string.TRANS_HIGHEST_WEEKLY_USE))
                                highestDayUse.setSecondText(
                                    formatDuration(
                                        activity,
                                        state.highestUsage
                                    )
                                )

                                overallAverageDuration.setFirstText(activity.getString(R.string.TRANS_OVERALL_WEEKLY_AVERAGE_USE))
                                overallAverageDuration.setSecondText(
                                    formatDuration(
                                        activity,
                                        state.overallAverageUsage
                                    )
                                )

                                val installed = state.installationDate
                                // Same null-or-empty rule as the daily branch: an empty date hides
                                // the row, and a non-empty one only sets its texts.
                                if (installed.isNullOrEmpty()) {
                                    appInstalled.root.hide()
                                } else {
                                    appInstalled.setFirstText(activity.getString(R.string.TRANS_APP_INSTALLATION_DATE))
                                    appInstalled.setSecondText(installed)
                                }

                                usageStreak.setFirstText(activity.getString(R.string.TRANS_CURRENT_WEEKLY_USAGE_STREAK))
                                usageStreak.setSecondText(state.currentStreak.toString())

                                streakHigh.setFirstText(activity.getString(R.string.TRANS_HIGHEST_WEEKLY_USAGE_STREAK))
                                streakHigh.setSecondText(state.highestStreak.toString())

                                // chart
                                activity.updateNotificationCount(state.notificationCount)
                                // The title names a per-day chart; the entries below are one per
                                // element of notificationsPerDay.
                                notificationChartsTitle.text =
                                    activity.getString(R.string.TRANS_NOTIFICATIONS_PER_DAY_CHART_TITLE)

                                // Unlike the daily branch, no invalidate comes before a(500,
                                // Easing.Linear) here, and xAxis.g is left until the labels are
                                // known.
                                with(notificationsDistributionLinearChart) {
                                    xAxis.E = 2
                                    xAxis.g(1f)

                                    with(axisLeft) {
                                        s = false
                                        f(0f)
                                        a = true
                                        t = true
                                        u = true
                                    }

                                    axisRight.a = false

                                    description.a = false
                                    legend.a = false

                                    styleChart(this)
                                    a(500, Easing.Linear)
                                }

                                // Labels are collected as a side effect of mapIndexed, so label i
                                // lines up with the entry at x = i; three days give labels at
                                // indices 0 to 2 and entries at x 0, 1 and 2.
                                val notificationChartsPerWeekDayLabel = mutableListOf<String>()
                                // No trimming is done here, so days with a count of 0 keep their
                                // place, unlike the hourly series.
                                val notificationChartsPerWeekDayFilled =
                                    state.notificationsPerDay.mapIndexed { index, value ->
                                        notificationChartsPerWeekDayLabel.add(value.label)
                                        Entry(index.toFloat(), value.count.toFloat())
                                    }

                                // Fewer than two days hides the card. Otherwise the data, the
                                // labels and the label count passed to h() are all set from the
                                // same list, so they stay the same length.
                                if (notificationChartsPerWeekDayFilled.size <= 1) {
                                    numNotificationsBreakdownLinearChartCard.hide()
                                } else {
                                    numNotificationsBreakdownLinearChartCard.show()
                                    notificationsDistributionLinearChart.data =
                                        activity.buildHourlyChartData(
                                            R.color.notification_bar_chart_color,
                                            notificationChartsPerWeekDayFilled
                                        )
                                    notificationsDistributionLinearChart.xAxis.g =
                                        L5.b_2(
                                            notificationChartsPerWeekDayLabel
                                        )
                                    notificationsDistributionLinearChart.xAxis.h(
                                        notificationChartsPerWeekDayLabel.size
                                    )
                                    notificationsDistributionLinearChart.invalidate()
                                    notificationsDistributionLinearChart.i()
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                // This cast throws ClassCastException if the collector is attached to a flow of
                // another type.
                value as HourlyUsageState

                with(activity.binding) {
                    val chartLineHourly = appUsagePerHourLineChart
                    val chartPolarRadarHourly = appUsagePerHourRadarChart

                    // Elements whose b() is 0 are trimmed from both ends for the line chart only;
                    // the radar below uses the untrimmed list.
                    val notificationChartsPerHourFilled = value.usagePerHour.dropWhile { it.b() == 0.0f }.dropLastWhile { it.b() == 0.0f }
                    // Zero or one element left hides both chart cards and their shared title
                    // together; two or more show all three.
                    if (notificationChartsPerHourFilled.size <= 1) {
                        usageLineChartCard.hide()
                        usageRadarChartCard.hide()
                        chartsTitleTv.hide()
                    } else {
                        chartsTitleTv.show()
                        usageLineChartCard.show()
                        usageRadarChartCard.show()

                        with(chartLineHourly) {
                            // The line data uses the accent color and goes through the same
                            // builder as the notification chart.
                            data = activity.buildHourlyChartData(R.color.colorAccent, notificationChartsPerHourFilled)

                            invalidate()
                        }

                        // One radar entry is built from each element's b() across the full
                        // usagePerHour list, including leading and trailing zeros, so the radar
                        // keeps every position even when the line chart is trimmed.
                        val entries = value.usagePerHour.map { RadarEntry(it.b()) }
                        val entry = RadarDataSet(entries).apply {
                            // The accent color is resolved once and passed both to i() and to s,
                            // so the two use the same value.
                            val color = ContextCompat.getColor(
                                    activity,
                                    R.color.colorAccent
                                )

                            i(color)
                            v = true

                            e = false

                            q = false
                            p = false

                            s = color
                        }
                        // RadarData wraps this single data set, and assigning it replaces any
                        // earlier radar data.
                        val sets = RadarData(entry)

                        with(chartPolarRadarHourly) {
                            data = sets

                            invalidate()
                        }
                    }
                }
            }
            else -> {
                // The cast throws if a non-event reaches this branch. Because when is used as a
                // statement, event types not listed here pass through without any action.
                when (val event = value as AppDetailEvent) {
                    is OpenAppInfoSettingsEvent -> {
                        // Opens the system app-details screen for the event's package through a
                        // package URI with no fragment.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = Uri.fromParts("package", event.applicationId, null)
                        }
                        activity.startActivity(intent)
                    }
                    is OpenNotificationsSettingsEvent -> {
                        // Handled by launchAction, which gets the activity and the event's
                        // application id.
                        launchAction(activity, event.applicationId)
                    }
                    // Notification permission drives appDetailBannerHolder and usage permission
                    // drives appDetailBanner. Each toggle is followed by updateBannerConstraints
                    // so the layout follows the new banner state.
                    NotificationsPermissionDenied -> {
                        with(activity.binding) {
                            appDetailBannerHolder.showBanner()
                            activity.updateBannerConstraints()
                        }
                    }
                    NotificationsPermissionGranted -> {
                        with(activity.binding) {
                            appDetailBannerHolder.hideBanner()
                            activity.updateBannerConstraints()
                        }
                    }
                    UsagePermissionGranted -> {
                        with(activity.binding) {
                            appDetailBanner.hideBanner()
                            activity.updateBannerConstraints()
                        }
                    }
                    UsagePermissionDenied -> {
                        with(activity.binding) {
                            appDetailBanner.showBanner()
                            activity.updateBannerConstraints()
                        }
                    }
                    // Launched in viewModelScope, so the call isn't tied to the activity's
                    // lifecycle; it is cancelled only when the view model is cleared.
                    RefreshRequest -> {
                        val detailViewModel = activity.viewModel
                        detailViewModel.viewModelScope.launch {
                            detailViewModel.uninstallAppCoroutine()
                        }
                    }
                    HomeLifecycleBlock -> {
                        // lifecycleScope ties the permission check to the activity, so it is
                        // cancelled when the activity is destroyed.
                        activity.lifecycleScope.launch {
                            activity.viewModel.checkPermissions()
                        }
                    }
                }
            }
        }
    }
}
