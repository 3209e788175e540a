/*
 * Renders each value that a flow emits onto the StatsFragment's views, with kind choosing how the
 * value is read. Kind 0 takes a TotalUsageDetailedInfo and fills the stat cards and the
 * notifications line chart. Any other kind takes an AppUsagePerHourLineChartData and fills the
 * hourly line and radar charts. Both branches read fragment.binding with !!, so values may only
 * arrive while the view binding exists. Cards and charts are shown or hidden again on every
 * emission.
 */
package app.usage.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import com.garlano.digital_health_android.ui.screens.main.totalusage.stats.StatsFragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.RadarEntry
import data.model.AppUsagePerHourLineChartData
import data.model.TotalUsageDetailedInfo
import kotlinx.coroutines.flow.FlowCollector
import util.FormatUtils
import screen.time.tracker.digital.health.R
import extensions.ViewVisibilityUtils
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet

class StatsUiCollector(
    private val fragment: StatsFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null value is skipped, so the cards keep whatever the previous emission put
                // there.
                val data = value as TotalUsageDetailedInfo? ?: return
                val binding = fragment.binding!!
                val context = fragment.requireContext()
                val screenTime = binding.screenTimeCard
                screenTime.setFirstText(fragment.getString(R.string.TRANS_TOTAL_USAGE))
                screenTime.setSecondText(FormatUtils.formatDuration(context, data.usageInMs))

                val appUsage = binding.appUsageCard
                appUsage.setFirstText(fragment.getString(R.string.TRANS_TOTAL_SESSIONS))
                appUsage.setSecondText(data.numberOfSessions.toString())

                val timeType = data.timeTime
                // Only TIME_TYPE.DAY selects the daily wording below; every other time type gets
                // the weekly strings, while the numbers come from data unchanged.
                val isDaily = timeType == TIME_TYPE.DAY
                val avg = binding.focusStatsCard
                avg.setFirstText(
                    fragment.getString(
                        if (isDaily) R.string.TRANS_DAILY_AVERAGE_USE else R.string.TRANS_WEEKLY_AVERAGE_USE,
                    ),
                )
                avg.setSecondText(FormatUtils.formatDuration(context, data.appUsageAverageInMs))

                val highest = binding.hourlyStatsCard
                highest.setFirstText(
                    fragment.getString(
                        if (isDaily) R.string.TRANS_HIGHEST_DAILY_USE else R.string.TRANS_HIGHEST_WEEKLY_USE,
                    ),
                )
                highest.setSecondText(FormatUtils.formatDuration(context, data.highestUsageInMs))

                val overall = binding.breakdownStatsCard
                overall.setFirstText(
                    fragment.getString(
                        if (isDaily) R.string.TRANS_OVERALL_DAILY_AVERAGE_USE else R.string.TRANS_OVERALL_WEEKLY_AVERAGE_USE,
                    ),
                )
                overall.setSecondText(FormatUtils.formatDuration(context, data.overallUsageAverageInMs))

                val currentStreak = binding.topStatsCard
                currentStreak.setFirstText(
                    fragment.getString(
                        if (isDaily) R.string.TRANS_CURRENT_DAILY_USAGE_STREAK else R.string.TRANS_CURRENT_WEEKLY_USAGE_STREAK,
                    ),
                )
                currentStreak.setSecondText(data.currentUsageStreak.toString())

                val bestStreak = binding.appStatsCard
                bestStreak.setFirstText(
                    fragment.getString(
                        if (isDaily) R.string.TRANS_HIGHEST_DAILY_USAGE_STREAK else R.string.TRANS_HIGHEST_WEEKLY_USAGE_STREAK,
                    ),
                )
                bestStreak.setSecondText(data.highestUsageStreak.toString())

                val notifications = binding.notificationsStatsCard
                // Until the view model reports week data ready, the notifications card is
                // INVISIBLE rather than GONE, so it keeps its space in the layout.
                val hasWeeklyData = fragment.viewModel.isWeekDataReady()
                notifications.root.visibility = if (hasWeeklyData) View.VISIBLE else View.INVISIBLE
                notifications.setFirstText(fragment.getString(R.string.TRANS_NOTIFICATIONS_RECEIVED))
                notifications.setSecondText(data.numNotificationsReceived.toString())

                binding.notificationsTitle.text = fragment.getString(
                    if (isDaily) R.string.TRANS_NOTIFICATIONS_PER_DAY_CHART_TITLE else R.string.TRANS_NOTIFICATIONS_PER_WEEK_CHART_TITLE,
                )

                val theBinding = fragment.binding!!
                val xAxisLabels = ArrayList<String>()
                val notificationEntries = ArrayList<Entry>()
                val grouped = data.numNotificationsGrouped
                // Each group becomes one point whose x is its list position and whose y is its
                // notification count, and its label is stored at the same index; for example three
                // groups give x values 0, 1 and 2 with labels at indices 0, 1 and 2.
                for (index in grouped.indices) {
                    val element = grouped[index]
                    xAxisLabels.add(element.label)
                    notificationEntries.add(Entry(index.toFloat(), element.numNotifications.toFloat()))
                }
                // A line needs two points, so zero or one group hides the whole notifications
                // chart card.
                val hasEnoughNotifications = notificationEntries.size > 1
                val notificationsChartCard = theBinding.numNotificationsBreakdownLinearChartCard

                if (!hasEnoughNotifications) {
                    ViewVisibilityUtils.hide(notificationsChartCard)
                } else {
                    ViewVisibilityUtils.show(notificationsChartCard)
                    val notificationsChart = theBinding.notificationsDistributionLinearChart
                    val dataSet = fragment.buildUsageDataSet(R.color.notification_bar_chart_color, notificationEntries)
                    notificationsChart.setData(dataSet)
                    val xAxis = notificationsChart.xAxis
                    // IndexAxisValueFormatter maps each whole-number x back to the label at that
                    // index, which lines up only because x values were assigned from list
                    // positions.
                    xAxis.g = IndexAxisValueFormatter(xAxisLabels)
                    xAxis.h(xAxisLabels.size)
                    notificationsChart.invalidate()
                    notificationsChart.i()
                }
            }
            else -> {
                // The value must be a non-null AppUsagePerHourLineChartData, or this cast throws.
                val data = value as AppUsagePerHourLineChartData
                val binding = fragment.binding!!
                val usageChart = binding.lineChart
                val usageRadarChart = binding.radarChart
                val usageEntries = data.entries as List<Entry>
                // Drop the zero-usage hours at the start and at the end of the line chart.
                val leadingEntries = ArrayList<Entry>()
                // Once the first entry with a non-zero b() is seen, the flag stays true and every
                // later entry is copied, zeros included; if every b() is 0.0f nothing is copied.
                var leadingNonZeroReached = false
                for (entry in usageEntries) {
                    if (!leadingNonZeroReached) {
                        if (entry.b() == 0.0f) continue
                        leadingNonZeroReached = true
                    }
                    leadingEntries.add(entry)
                }
                // Walking backwards, the first entry with a non-zero b() sets the cut: after
                // previous() returns it, nextIndex() is its own index, so take(index + 1) keeps
                // it. For example b() values 0, 0, 5, 0, 3, 0, 0 become 5, 0, 3, 0, 0 after the
                // leading pass, then 5, 0, 3 here, because 3 sits at index 2 and take(3) is used.
                // An empty leadingEntries leaves this list empty.
                var trailingEntries: List<Entry> = emptyList()
                if (leadingEntries.isNotEmpty()) {
                    val iterator = leadingEntries.listIterator(leadingEntries.size)
                    while (iterator.hasPrevious()) {
                        val entry = iterator.previous()
                        if (entry.b() != 0.0f) {
                            trailingEntries = leadingEntries.take(iterator.nextIndex() + 1)
                            break
                        }
                    }
                }
                val visibleEntries = trailingEntries
                // One remaining entry, or none when every entry was zero, hides both chart cards
                // and their title together.
                val hasEnoughEntries = visibleEntries.size > 1
                val chartsTitle = binding.chartsTitleTv
                val usageRadarChartCard = binding.usageRadarChartCard
                val usageLineChartCard = binding.usageLineChartCard

                if (!hasEnoughEntries) {
                    ViewVisibilityUtils.hide(usageLineChartCard)
                    ViewVisibilityUtils.hide(usageRadarChartCard)
                    ViewVisibilityUtils.hide(chartsTitle)
                } else {
                    ViewVisibilityUtils.show(chartsTitle)
                    ViewVisibilityUtils.show(usageLineChartCard)
                    ViewVisibilityUtils.show(usageRadarChartCard)
                    val lineDataSet = fragment.buildUsageDataSet(R.color.colorAccent, visibleEntries)
                    usageChart.setData(lineDataSet)
                    usageChart.invalidate()
                    val radarEntries = ArrayList<RadarEntry>()
                    // The radar chart is built from the untrimmed usageEntries, so it keeps one
                    // point per entry, including the zero entries cut from the line chart.
                    for (entry in usageEntries) {
                        radarEntries.add(RadarEntry(entry.b()))
                    }
                    val radarDataSet = RadarDataSet(radarEntries)
                    // requireContext throws if the fragment is no longer attached, so this color
                    // lookup also depends on the fragment still being attached.
                    val fillColor = ContextCompat.getColor(fragment.requireContext(), R.color.colorAccent)
                    radarDataSet.i(fillColor)
                    radarDataSet.v = true
                    radarDataSet.s = fillColor
                    radarDataSet.e = false
                    radarDataSet.q = false
                    radarDataSet.p = false
                    val radarData = RadarData(
                        arrayOf(
                            radarDataSet,
                        ),
                    )
                    usageRadarChart.setData(radarData)
                    usageRadarChart.invalidate()
                }
            }
        }
    }
}
