/*
 * Adapts one FlowCollector to several flow operators, with the integer kind choosing the behaviour
 * and the meaning of the target and argument fields. Some kinds forward values downstream: they
 * can record a downstream failure, filter, run a side action first, or turn values into settings
 * or category summaries. Kinds 1 and 2 end collection early by throwing AbortFlowException. Kind 4
 * uses a shared BooleanRef to send a start command only once. Kinds 7 and above resolve each app's
 * category and build per-moment category shares.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package flow

import androidx.datastore.preferences.core.Preferences
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec
import app.home.weekly.HomeWeeklyUsageViewModel
import app.state.AppCategory
import app.state.ResolveStatusJob
import app.state.ScreenHolder
import app.ui.usage.DailyUsageViewModel
import data.model.AppCategoryUsage
import data.model.AppUsageOnMomentUiItem
import data.model.AppUsageUiItem
import data.model.ListOfCategoriesUsage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.withContext
import ordering.LastDaysSelector
import settings.SettingKeys
import settings.StoredSetting
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Flow collector shared by several operators; [kind] selects how an emitted value is handled
 * with [target] and [argument].
 */
class OperatorCollector(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : FlowCollector<Any?> {

    /**
     * Puts the collector in target and the ref in argument, so the caller's kind decides how both
     * are read.
     */
    constructor(ref: Serializable, collector: FlowCollector<*>, kind: Int) : this(kind, collector, ref)

    /**
     * Builds kind 2, with the predicate as target and the result holder as argument.
     */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) : this(2, predicate, result)

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Stores whatever downstream throws in the shared ref before rethrowing, so the caller
            // can see which exception came from downstream.
            0 -> try {
                (target as FlowCollector<Any?>).emit(value)
            } catch (e: Throwable) {
                (argument as Ref.ObjectRef<Throwable?>).element = e
                throw e
            }

            // Forwards values while the predicate holds; the first false value is not emitted and
            // stops collection.
            1 -> if ((argument as suspend (Any?) -> Boolean)(value)) {
                (target as FlowCollector<Any?>).emit(value)
            } else {
                throw AbortFlowException(this)
            }

            // Values that fail the predicate are dropped without output; the first match is kept
            // and collection stops.
            2 -> if ((target as suspend (Any?) -> Boolean)(value)) {
                (argument as Ref.ObjectRef<Any?>).element = value
                throw AbortFlowException(this)
            }

            // The side action runs before forwarding, so it sees each value before downstream
            // does.
            3 -> {
                (argument as suspend (Any?) -> Unit)(value)
                (target as FlowCollector<Any?>).emit(value)
            }

            // The value must be a Number; it is narrowed to Int.
            4 -> start((value as Number).toInt())

            5 -> {
                // An absent key gives null, which is still wrapped and emitted.
                val preferences = value as Preferences
                (target as FlowCollector<Any?>).emit(
                    StoredSetting(preferences[SettingKeys.key])
                )
            }

            6 -> {
                // The listener receives the WorkSpec held in argument along with each new state.
                val state = value as ConstraintsState
                (target as OnConstraintsStateChangedListener).onConstraintsStateChanged(argument as WorkSpec, state)
            }

            7 -> {
                // Kind 7 differs from the else branch only in which view model supplies the holder
                // and in the selector argument.
                val appCategoryUsage = (argument as DailyUsageViewModel).appCategorySource
                (target as FlowCollector<Any?>).emit(
                    collectCategories(
                        appCategoryUsage,
                        value as Array<AppUsageOnMomentUiItem>?,
                        LastDaysSelector(23)
                    )
                )
            }

            else -> {
                val appCategoryDataSource = (argument as HomeWeeklyUsageViewModel).appCategoryDataSource
                (target as FlowCollector<Any?>).emit(
                    collectCategories(
                        appCategoryDataSource,
                        value as Array<AppUsageOnMomentUiItem>?,
                        LastDaysSelector(24)
                    )
                )
            }

        }
    }

    /**
     * Emits [SharingCommand.START] once, on the first positive subscription count.
     */
    suspend fun start(switchIndex: Int) {
        // Zero or negative counts are ignored.
        if (switchIndex > 0) {
            val started = argument as Ref.BooleanRef
            // The flag lives outside this collector, so later positive counts do not resend START.
            if (!started.element) {
                started.element = true
                (target as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Groups each moment's app usage by category and computes each category's share of the total time.
     */
    private suspend fun collectCategories(
        appCategoryDataSource: ScreenHolder,
        usage: Array<AppUsageOnMomentUiItem>?,
        comparator: Comparator<AppCategoryUsage>
    ): Array<ListOfCategoriesUsage> {
        // A null input gives an empty array, not an error.
        if (usage == null) {
            return emptyArray()
        }
        val list = ArrayList<ListOfCategoriesUsage>(usage.size)
        for (appUsageOnMomentUiItem in usage) {
            val hashMap = HashMap<AppCategory, List<AppUsageUiItem>>()
            val appUsageList = appUsageOnMomentUiItem.appUsageList
            for (appUsageUiItem in appUsageList) {
                // Each app's category is resolved by running ResolveStatusJob with the holder's
                // scope as context.
                val invoke = withContext(
                    appCategoryDataSource.scope,
                    ResolveStatusJob(appCategoryDataSource, appUsageUiItem.applicationId)
                ) as AppCategory
                val get = hashMap[invoke]
                if (get == null) {
                    hashMap.put(invoke, listOf(appUsageUiItem))
                } else {
                    // A new list is built with the item at the end, so each group keeps input
                    // order.
                    hashMap.put(invoke, get + appUsageUiItem)
                }
            }
            // The denominator is the usage of every app in this moment, across all categories.
            val values = hashMap.values.flatMap { it.map { it.timeUsedInMs } }
            val list2 = ArrayList<AppCategoryUsage>(hashMap.size)
            for (entry in hashMap) {
                val key = entry.key
                val total: Long = entry.value.sumOf { it.timeUsedInMs }
                // Shares truncate. Times of 1000 and 2000 ms give 1000/3000 → 33 and 66, so shares
                // can sum to less than 100.
                list2.add(
                    AppCategoryUsage(
                        key,
                        total,
                        ((total.toFloat() / values.sum().toFloat()) * 100).toInt(),
                        entry.value
                    )
                )
            }
            // HashMap order is not fixed, so the comparator alone sets the output order.
            list.add(
                ListOfCategoriesUsage(
                    list2.sortedWith(comparator),
                    appUsageOnMomentUiItem.timestamp
                )
            )
        }
        return list.toTypedArray()
    }
}
