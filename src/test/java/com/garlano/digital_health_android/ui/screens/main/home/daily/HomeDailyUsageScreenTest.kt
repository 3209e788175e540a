package com.garlano.digital_health_android.ui.screens.main.home.daily

import android.view.View
import android.widget.TextView
import app.usage.entity.AppUsageHourlyEntity
import com.garlano.digital_health_android.ui.model.navigation.AppDetailArg
import com.garlano.digital_health_android.ui.screens.main.appdetail.AppDetailActivity
import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment
import com.github.mikephil.charting.highlight.Highlight
import data.model.AppUsageUI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screen.time.tracker.digital.health.R
import start.MainScreen
import start.MainScreen.waitFor
import java.util.concurrent.TimeUnit

/** The daily usage screen, the home screen's first tab, on stored usage rows. */
@RunWith(RobolectricTestRunner::class)
class HomeDailyUsageScreenTest {

    @Test
    fun dayTotalRankingAndChartThenAnEmptyDayAndAnotherDayWhoseAppOpensItsDetail() {
        val hour = TimeUnit.HOURS.toMillis(1)
        val minute = TimeUnit.MINUTES.toMillis(1)
        val dates = MainScreen.component.dateBoundariesProvider.get()
        val today = dates.startOfToday()
        val yesterday = dates.startOfDayOf(today - hour)
        val threeDaysAgo = dates.startOfDayOf(yesterday - TimeUnit.DAYS.toMillis(2) + hour)
        val activity = MainScreen.open(
            listOf(
                AppUsageHourlyEntity("com.maps", yesterday + 10 * hour, 2 * hour, 1),
                // Today's rows in its first hour, so they are past at any time of day.
                AppUsageHourlyEntity("com.mail", today, 20 * minute, 1),
                AppUsageHourlyEntity("com.maps", today, 40 * minute, 1),
            )
        )
        val screen = MainScreen.tab<HomeDailyUsageFragment>(activity)
        val b = screen.binding
        val appIds = { screen.adapter.differ.currentList.map { (it as AppUsageUI).applicationId } }
        val rows = { b.mostUsedAppsRv.run { measure(0, 0); layout(0, 0, 400, 400); (0 until childCount).map(::getChildAt) } }
        val pick = { day: Long ->
            val index = screen.usageViewModel.dailyUsage.value!!.barEntries.indexOfFirst { it.dayTimestamp == day }
            b.barChart.highlightValue(Highlight(index.toFloat(), 0f, 0), true)
        }

        // The latest day: its total, its apps ranked by use, the week's chart.
        waitFor { b.barChart.data != null && b.mValueTv.text.isNotEmpty() }
        // The texts the bindings give their included layouts: the home tabs and the ranking's switch.
        val tabs = (MainScreen.shown(activity) as HomeFragment).binding!!.titleBinding
        assertEquals(listOf("Daily", "Weekly", "Apps", "Categories"),
            listOf(tabs.firstView, tabs.secondView, b.mButtonGroup.firstView, b.mButtonGroup.secondView).map { it.text.toString() })
        b.mButtonGroup.firstView.performClick()
        waitFor { b.mostUsedAppsRv.visibility == View.VISIBLE && appIds() == listOf("com.maps", "com.mail") }
        assertEquals("1 h 0 min", b.mValueTv.text.toString())
        assertEquals("40 min", rows()[0].findViewById<TextView>(R.id.app_time_used_tv)!!.text.toString())
        assertEquals(screen.getString(R.string.TRANS_TODAYS_USAGE), b.mTotalTv.text.toString())
        assertEquals(7, b.barChart.data.getDataSetByIndex(0).entryCount)

        // A day without usage: no time, and the apps card hides.
        pick(threeDaysAgo)
        waitFor { b.mDailyCard.visibility == View.GONE }
        assertEquals("0 s", b.mValueTv.text.toString())

        // Another day picked on the chart: its time and apps.
        pick(yesterday)
        waitFor { b.mDailyCard.visibility == View.VISIBLE && appIds() == listOf("com.maps") }
        assertEquals(screen.getString(R.string.TRANS_YESTERDAYS_USAGE), b.mTotalTv.text.toString())

        // Tapping an app opens its detail on that day (the total usage test opens the total).
        rows()[0].performClick()
        var detail: android.content.Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == AppDetailActivity::class.java.name }?.also { detail = it } != null }
        assertEquals(AppDetailArg.Day("com.maps", yesterday), detail!!.getSerializableExtra("app_detail_arg"))
    }
}
