/*
 * Serves two pipeline stages, chosen by a mode number. Mode 0 turns the navigation argument into
 * app usage from the daily or weekly source. Any other mode turns a set of app usages into
 * per-category totals. Each source call runs on that source's dispatcher, and both stages emit
 * exactly one value per input, with null for null input.
 */
package app.jalnezo.lambdas

import app.domain.AppUsage
import app.state.AppCategory
import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg
import data.model.CategoryUsageUI
import java.util.HashMap
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Mode 0 emits the app usage for the selected period; any other mode sums app usage per category.
class UsageMapCollector(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: TotalUsageViewModel,
    private val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) = when (mode) {
        // The cast throws if a mode 0 collector receives anything other than a TotalUsageArg or
        // null.
        0 -> emitWeeklyOrDailyUsage(value as TotalUsageArg?)
        else -> emitCategoryUsage(value)
    }

    private suspend fun emitWeeklyOrDailyUsage(value: TotalUsageArg?) {
        val mapped = if (value == null){
            null
        } else if (value.timeSelected != TIME_TYPE.DAY){
            val source = viewModel.weeklyAppUsageSource
            withContext(source.dispatcher) {
                source.getAppUsage()
            }
        } else {
            val source = viewModel.dailyAppUsageSource
            withContext(source.dispatcher) {
                source.getAppUsage()
            }
        }
        downstream.emit(mapped)
    }

    private suspend fun emitCategoryUsage(value: Any?) {
        // Only the Set type is checked at runtime, not its element type. Mode 1 expects the app
        // usage state from the view model.
        val appUsageList = value as Set<AppUsage>?
        val mappedUsage = if (appUsageList == null) {
            null
        } else {
            val categoryUsageMap = HashMap<AppCategory, Long>()
            for (appUsage in appUsageList) {
                val source = viewModel.appCategoryDataSource
                // One lookup and one dispatcher switch happen per app, so the work grows with the
                // size of the set.
                val category = withContext(source.dispatcher) {
                    source.getAppCategory(appUsage.applicationId)
                }
                // Adds to any total already held for the category. For example, two apps in one
                // category at 1000 ms and 500 ms give 1500.
                categoryUsageMap[category] = (categoryUsageMap[category] ?: 0L) + appUsage.timeUsedInMs
            }
            // An empty usage set yields an empty set, not null.
            categoryUsageMap.map {
                // The chart colours slices by rank, so a category carries no colour of its own (0).
                CategoryUsageUI(it.key.titleRes, 0, it.value)
            }.toSet()
        }
        downstream.emit(mappedUsage)
    }
}
