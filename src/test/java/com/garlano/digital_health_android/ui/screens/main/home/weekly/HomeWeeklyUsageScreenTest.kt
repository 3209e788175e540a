package com.garlano.digital_health_android.ui.screens.main.home.weekly

import android.text.format.DateUtils
import android.view.View
import app.usage.entity.AppUsageHourlyEntity
import com.github.mikephil.charting.highlight.Highlight
import data.model.AppUsageUI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import screen.time.tracker.digital.health.R
import start.MainScreen
import start.MainScreen.waitFor
import java.util.concurrent.TimeUnit

/** The weekly usage screen, the home screen's second tab, on stored usage rows. */
@RunWith(RobolectricTestRunner::class)
class HomeWeeklyUsageScreenTest {

    @Test
    fun weekTotalBarsRankingsToggledAndAnotherWeekPicked() {
        val dates = MainScreen.component.dateBoundariesProvider.get()
        val thisWeek = dates.startOfThisWeek()
        val lastWeek = dates.startOfLastWeek()
        val hour = TimeUnit.HOURS.toMillis(1)
        val activity = MainScreen.open(
            listOf(
                AppUsageHourlyEntity("com.maps", lastWeek + 10 * hour, 3 * hour, 1),
                // This week's rows in its first hour, so they are past at any time of the week.
                AppUsageHourlyEntity("com.mail", thisWeek, hour / 2, 1),
                AppUsageHourlyEntity("com.maps", thisWeek, hour, 1),
            )
        )
        MainScreen.tab<com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment>(activity)
        (MainScreen.shown(activity) as com.garlano.digital_health_android.ui.screens.main.home.HomeFragment)
            .binding!!.titleBinding.secondView.performClick()
        val screen = MainScreen.tab<HomeWeeklyUsageFragment>(activity)
        val b = screen.binding!!
        val appIds = { screen.appsAdapter!!.differ.currentList.map { (it as AppUsageUI).applicationId } }

        // This week is selected once the bars are drawn: its total and its apps ranked by use.
        waitFor { b.barChart.data != null && appIds() == listOf("com.maps", "com.mail") }
        val bars = screen.viewModel.selectedAppDetail.value!!.barEntries
        assertEquals(bars.size, b.barChart.data.getDataSetByIndex(0).entryCount)
        assertEquals(DateUtils.formatElapsedTime(3 * hour / 2000), b.mValueTv.text.toString())
        assertEquals(screen.getString(R.string.TRANS_THIS_WEEK_USAGE), b.mTotalTv.text.toString())

        // The categories ranking, then back to the apps.
        b.mButtonGroup.secondView.performClick()
        waitFor { b.mCategoriesRv.visibility == View.VISIBLE && b.mAppsRv.visibility == View.GONE }
        b.mButtonGroup.firstView.performClick()
        waitFor { b.mAppsRv.visibility == View.VISIBLE }

        // Another week tapped on the chart: its total and its apps.
        val index = bars.indexOfFirst { it.weekTimestamp == lastWeek }
        b.barChart.highlightValue(Highlight(index.toFloat(), 0f, 0), true)
        waitFor { appIds() == listOf("com.maps") }
        assertEquals(DateUtils.formatElapsedTime(3 * hour / 1000), b.mValueTv.text.toString())
        assertEquals(screen.getString(R.string.TRANS_LAST_WEEK_USAGE), b.mTotalTv.text.toString())
    }
}
