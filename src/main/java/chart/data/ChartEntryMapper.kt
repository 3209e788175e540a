/*
 * Turns domain usage data into chart-ready entries and labels, choosing the conversion by the
 * GraphType integer given at construction. Type 0 maps hourly app usage to line-chart points. Type
 * 1 maps device unlocks to bar entries with date labels. Any other value maps a weekly usage
 * report to wrapped bar entries, labels and the report's global average. Each branch casts the
 * input unchecked, so the caller must pass data whose runtime type matches the configured type.
 */
package chart.data

import app.domain.DeviceUnlock
import app.domain.DeviceUsageDataReport
import app.domain.UsagePerHour
import app.domain.WeeklyUsage
import com.facebook.appevents.g_2
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import data.model.AppUsagePerHourLineChartData
import data.model.SimpleChartData
import data.model.WeeklyBarEntryWrapper
import data.model.WeeklyDeviceUsageBarChartData
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit

class ChartEntryMapper(
    @GraphType private val type: Int
) : DeviceUnlocksMapper {
    /**
     * Because every branch uses a plain cast, a null or mismatched input throws rather than
     * returning an empty chart.
     */
    override suspend fun map(input: Any?): Any {
        return when (type) {
            0 -> {
                val usagePerHour = input as UsagePerHour
                val entries = usagePerHour.usagePerHour.mapIndexed { index, value ->
                    val usageMinutes: Float =
                        g_2.E(value.toDouble() / 60000)
                    // The x value is the list index shifted by startAtHourX, so with startAtHourX
                    // 8 the first value plots at x 8 and the third at x 10.
                    Entry(
                        index.toFloat() + usagePerHour.startAtHourX,
                        usageMinutes
                    )
                }
                AppUsagePerHourLineChartData(entries)
            }
            1 -> {
                val input = input as Array<DeviceUnlock>
                // Bars sit at consecutive x positions 0, 1, 2 in array order, which lets label i
                // describe bar i.
                val entries = input.mapIndexed { index, value ->
                    BarEntry(index.toFloat(), value.unlockCount.toFloat())
                }
                val labels =
                    input.map {
                        // The timestamp is read as epoch milliseconds and converted in the
                        // device's default zone, so the same unlock can land on a different
                        // calendar day in another zone.
                        val localDate = LocalDateTime.ofInstant(
                            Instant.ofEpochMilli(it.timestamp),
                            ZoneId.systemDefault()
                        ).toLocalDate()
                        // Month enum names are upper case, so March 5 yields the label "MAR 5".
                        val monthName: String = localDate.month.name.substring(0, 3)
                        val day = localDate.dayOfMonth
                        "$monthName $day"
                    }
                SimpleChartData(entries, labels)
            }
            else -> {
                val report = input as DeviceUsageDataReport<*>
                val weeklyUsageBarEntries = ArrayList<WeeklyBarEntryWrapper>()
                val weekLabels = ArrayList<String>()
                (report.dailyUsage as Array<WeeklyUsage>).forEachIndexed { index, it ->
                    val usageMinutes: Float =
                        TimeUnit.MILLISECONDS.toMinutes(it.timeSpentInMs).toFloat()
                    // Minutes come from toMinutes, which truncates, so 119999 ms gives a bar of 1
                    // minute while the wrapper keeps the exact milliseconds.
                    weeklyUsageBarEntries.add(
                        WeeklyBarEntryWrapper(
                            barEntry = BarEntry(
                                index.toFloat(),
                                usageMinutes
                            ),
                            weekTimestamp = it.timestamp,
                            timeSpentInMs = it.timeSpentInMs
                        )
                    )

                    val localDate = LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(it.timestamp),
                        ZoneId.systemDefault()
                    ).toLocalDate()
                    val monthName: String = localDate.month.name.substring(0, 3)
                    val day = localDate.dayOfMonth

                    weekLabels.add("$monthName $day")
                }

                // Entries and labels were filled in the same loop, so both lists have equal length
                // and matching order.
                WeeklyDeviceUsageBarChartData(
                    weeklyUsageBarEntries,
                    weekLabels,
                    report.globalAverageUsage
                )
            }
        }
    }
}
