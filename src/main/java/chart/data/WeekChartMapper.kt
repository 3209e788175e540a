/*
 * Builds weekly bar-chart data labeled with abbreviated weekday names, choosing the path by the
 * BarChartMode integer. Mode 0 turns device unlock counts into plain bar entries. Any other mode
 * turns a daily usage report into wrapped bar entries plus the report's global average. Both paths
 * ask the timestamp extractor for a day of week and look its name up in a string-array resource.
 */
package chart.data

import android.app.Application
import android.content.res.TypedArray
import app.date.TimestampInfoExtractor
import app.domain.DailyUsage
import app.domain.DeviceUnlock
import app.domain.DeviceUsageDataReport
import com.github.mikephil.charting.data.BarEntry
import data.model.DailyBarEntryWrapper
import data.model.DailyDeviceUsageBarChartData
import data.model.SimpleChartData
import java.util.concurrent.TimeUnit
import screen.time.tracker.digital.health.R

class WeekChartMapper(
    private val context: Application,
    private val repository: TimestampInfoExtractor,
    @BarChartMode private val mode: Int,
    ) : DeviceUnlocksMapper {

    override suspend fun map(input: Any?): Any {
        // The input is cast unchecked, so it must match the mode or the call throws.
        return when (mode) {
            0 -> {
                buildWeekLabels(input as Array<DeviceUnlock>)
            }
            else -> {
                buildWeekChart(input as DeviceUsageDataReport<*>)
            }
        }
    }

    private suspend fun buildWeekChart(input: DeviceUsageDataReport<*>): DailyDeviceUsageBarChartData {
        val usageBarEntries = ArrayList<DailyBarEntryWrapper>()
        val dayLabels = ArrayList<String>()

        (input.dailyUsage as Array<DailyUsage>).forEachIndexed { index, it ->
            val usageMinutes: Float =
                TimeUnit.MILLISECONDS.toMinutes(it.timeSpentInMs).toFloat()
            // toMinutes truncates, so 90000 ms gives a 1-minute bar, while the wrapper keeps the
            // exact milliseconds.
            usageBarEntries.add(
                DailyBarEntryWrapper(
                    barEntry = BarEntry(
                        index.toFloat(),
                        usageMinutes
                    ),
                    dayTimestamp = it.timestamp,
                    timeSpentInMs = it.timeSpentInMs
                )
            )
            val dayOfWeek = repository.extractDayOfWeek(it.timestamp)
            val daysNamesAbbreviation: TypedArray = context.resources
                .obtainTypedArray(R.array.week_days_name_abbreviation)
            // dayOfWeek is treated as one-based, so a value of 3 reads the third array item. If
            // getString returns null, the number itself becomes the label, for example "3".
            val dayName = daysNamesAbbreviation.getString(dayOfWeek - 1) ?: dayOfWeek.toString()
            // A TypedArray is obtained for each element and recycled right after its string is
            // read. It must not be used after recycle.
            daysNamesAbbreviation.recycle()

            dayLabels.add(dayName)
        }

        // Entries and labels were filled in one loop, so their indexes line up.
        return DailyDeviceUsageBarChartData(usageBarEntries, dayLabels, input.globalAverageUsage)
    }

    private suspend fun buildWeekLabels(input: Array<DeviceUnlock>): SimpleChartData {
        // Bar x positions follow array order from 0, and bar heights are the unlock counts.
        val entries = input.mapIndexed { index, value ->
            BarEntry(index.toFloat(), value.unlockCount.toFloat())
        }
        val labels =
            input.map {
                val dayOfWeek = repository.extractDayOfWeek(it.timestamp)
                val daysNamesAbbreviation: TypedArray = context.resources
                    .obtainTypedArray(R.array.week_days_name_abbreviation)
                val dayName = daysNamesAbbreviation.getString(dayOfWeek - 1) ?: dayOfWeek.toString()
                daysNamesAbbreviation.recycle()

                dayName
            }
        return SimpleChartData(entries, labels)
    }


}
