package com.garlano.digital_health_android.ui.screens.main.home.daily

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.home.UsageRowsFixture
import app.main.tasks.MainViewModel
import app.statistics.UsageStatsMapper
import app.ui.usage.DailyUsageViewModel
import app.usage.entity.AppUsageHourlyEntity
import app.usage.repository.EventStatisticsGateway
import app.usage.repository.UsageRepository
import chart.data.ChartEntryMapper
import chart.data.WeekChartMapper
import com.garlano.digital_health_android.ui.model.navigation.AppDetailArg
import events.SelectDayTimestampEvent
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screen.time.tracker.digital.health.R
import java.util.concurrent.TimeUnit

/** The daily usage screen on stored rows, with what Hilt would hand it. */
@RunWith(RobolectricTestRunner::class)
class HomeDailyUsageScreenTest {

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun dayTotalRankingAndChartThenAnEmptyDayAndAnotherDayThenDetailAndTotalUsage() {
        val hour = TimeUnit.HOURS.toMillis(1)
        val dates = app.date.DateBoundaries(java.time.ZoneId.systemDefault())
        val today = dates.startOfToday()
        val yesterday = dates.startOfDayOf(today - hour)
        val threeDaysAgo = dates.startOfDayOf(yesterday - TimeUnit.DAYS.toMillis(2) + hour)
        val f = UsageRowsFixture(
            listOf(
                AppUsageHourlyEntity("com.maps", yesterday + 10 * hour, 2 * hour, 1),
                AppUsageHourlyEntity("com.mail", today, hour / 2, 1),
                AppUsageHourlyEntity("com.maps", today + hour / 2, hour + hour / 2, 1),
            )
        )
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ViewModelProvider(activity.viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            // The main view model as the start's component builds it (arguments per its constructor then).
            override fun <T : ViewModel> create(modelClass: Class<T>) = MainViewModel() as T
        })[MainViewModel::class.java]
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, fr: Fragment, context: Context) {
                if (fr !is HomeDailyUsageFragment) return
                fr.mediumFont = Typeface.DEFAULT
                fr.semiBoldFont = Typeface.DEFAULT_BOLD
                fr.timestampDataSource = dates
            }

            override fun onFragmentCreated(fm: FragmentManager, fr: Fragment, savedInstanceState: Bundle?) {
                if (fr !is HomeDailyUsageFragment) return
                ViewModelProvider(fr.viewModelStore, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras) = DailyUsageViewModel(
                        f.stats, UsageStatsMapper(WeekChartMapper(f.app, f.extractor, 1), f.names, f.names, ChartEntryMapper(2)),
                        UsageRepository(dates, Dispatchers.IO, 1), EventStatisticsGateway(f.stats, f.io), f.categories, f.sender,
                    ) as T
                })[DailyUsageViewModel::class.java]
            }
        }, true)
        val navHost = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).commitNow()
        val nav = navHost.navController
        nav.graph = nav.createGraph(startDestination = 1) {
            fragment<HomeDailyUsageFragment>(1) {
                action(R.id.action_homeFragment_to_appDetailActivity) { destinationId = 2 }
                action(R.id.action_homeFragment_to_totalUsageFragment) { destinationId = 3 }
            }
            fragment<Fragment>(2)
            fragment<Fragment>(3)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val screen = navHost.childFragmentManager.fragments.filterIsInstance<HomeDailyUsageFragment>().single()
        val b = screen.binding
        val appIds = { screen.adapter.differ.currentList.map { (it as data.model.AppUsageUI).applicationId } }

        // The latest day: its total, its apps ranked by use (apps tab), the week's chart.
        waitFor { b.mValueTv.text.isNotEmpty() && b.barChart.data != null }
        b.mButtonGroup.firstView.performClick()
        waitFor { b.mostUsedAppsRv.visibility == View.VISIBLE && appIds() == listOf("com.maps", "com.mail") }
        assertEquals("2 h 0 min", b.mValueTv.text.toString())
        assertEquals(screen.getString(R.string.TRANS_TODAYS_USAGE), b.mTotalTv.text.toString())
        assertEquals(7, b.barChart.data.getDataSetByIndex(0).entryCount)
        assertEquals(View.GONE, b.mostUsedCategoriesRv.visibility)

        // A day without usage: no time, and the apps card hides.
        EventBus.getDefault().post(SelectDayTimestampEvent(threeDaysAgo))
        waitFor { b.mDailyCard.visibility == View.GONE }
        assertEquals("0 s", b.mValueTv.text.toString())

        // Another day picked: its time and apps.
        EventBus.getDefault().post(SelectDayTimestampEvent(yesterday))
        waitFor { b.mDailyCard.visibility == View.VISIBLE && appIds() == listOf("com.maps") }
        assertEquals(screen.getString(R.string.TRANS_YESTERDAYS_USAGE), b.mTotalTv.text.toString())

        // Tapping an app opens its detail on that day; the total leads to the total usage.
        b.mostUsedAppsRv.measure(0, 0); b.mostUsedAppsRv.layout(0, 0, 400, 400)
        b.mostUsedAppsRv.getChildAt(0).performClick()
        waitFor { nav.currentDestination?.id == 2 }
        assertEquals(AppDetailArg.Day("com.maps", yesterday), nav.currentBackStackEntry!!.arguments!!.getSerializable("app_detail_arg"))
        nav.popBackStack()
        b.mMore.root.performClick()
        waitFor { nav.currentDestination?.id == 3 }
    }
}
