package app.state

import data.model.AppCategoryUsage
import data.model.AppUsageOnMomentXUI
import data.model.AppUsageUI
import data.model.ListOfCategoriesUsage
import kotlinx.coroutines.withContext

/**
 * Groups each moment's app usage by the apps' categories, with each category's share of the
 * moment's time; categories are ordered by [order]. One result per moment, in input order.
 */
suspend fun ScreenHolder.toCategoriesUsage(
    usage: Array<AppUsageOnMomentXUI>,
    order: Comparator<in AppCategoryUsage>,
): Array<ListOfCategoriesUsage> = usage.map { moment ->
    val byCategory = LinkedHashMap<AppCategory, List<AppUsageUI>>()
    for (app in moment.appUsageList) {
        val category = withContext(scope) { ResolveStatusJob(this@toCategoriesUsage, app.applicationId).resolve() }
        byCategory[category] = byCategory[category].orEmpty() + app
    }
    // Shares are truncated; a moment with no time gives NaN, which becomes 0.
    val total = moment.appUsageList.sumOf { it.timeUsedInMs }.toFloat()
    val categories = byCategory.map { (category, apps) ->
        val time = apps.sumOf { it.timeUsedInMs }
        AppCategoryUsage(category, time, (time / total * 100).toInt(), apps)
    }
    ListOfCategoriesUsage(categories.sortedWith(order), moment.timestamp)
}.toTypedArray()
