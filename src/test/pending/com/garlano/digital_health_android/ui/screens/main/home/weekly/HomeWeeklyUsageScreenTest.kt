package com.garlano.digital_health_android.ui.screens.main.home.weekly

import android.os.Bundle
import android.os.Looper
import android.text.format.DateUtils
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
import app.coroutine.DispatcherModule
import app.date.DateBoundaries
import app.home.UsageRowsFixture
import app.home.weekly.HomeWeeklyUsageViewModel
import app.injection.AppComponent
import app.injection.AppEventListeners
import app.navigation.AppLimitEvent
import app.statistics.UsageStatsMapper
import app.usage.AppUsageRepository
import app.usage.entity.AppUsageHourlyEntity
import app.usage.repository.CounterStatisticsGateway
import app.usage.repository.SessionStatisticsGateway
import chart.data.ChartEntryMapper
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import data.model.AppUsageUI
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.HostApp
import screen.time.tracker.digital.health.R
import com.garlano.digital_health_android.ui.screens.main.totalusage.visuals.VisualsHost
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/**
 * An activity whose fragment component is the app's entry-point object, as the start's component gives it.
 * Passed against stand-ins of the start's pieces: an open AppEventListeners(AppComponent) implementing
 * HomeWeeklyUsageInjector, and AppComponent.dateBoundariesProvider as a settable field; build [Scope] the way
 * the start's component then does.
 */
class WeeklyHost : AppCompatActivity(), GeneratedComponentManager<Any> {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    override fun generatedComponent(): Any = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment) = this
            override fun build() = Scope()
        }
    }

    class Scope : AppEventListeners(AppComponent(DispatcherModule()) { null }.apply { dateBoundariesProvider = d9.c { dates } }),
        dagger.hilt.android.components.FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint {
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            VisualsHost.Scope().getHiltInternalFactoryFactory()
    }

    companion object {
        val dates = DateBoundaries(ZoneId.systemDefault())
    }
}

/** The weekly usage screen on stored rows: the week's total, its bars, the two rankings, another week. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class HomeWeeklyUsageScreenTest {

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun weekTotalBarsRankingsToggledAndAnotherWeekPicked() {
        val dates = WeeklyHost.dates
        val thisWeek = dates.startOfThisWeek()
        val lastWeek = dates.startOfLastWeek()
        val hour = TimeUnit.HOURS.toMillis(1)
        val f = UsageRowsFixture(
            listOf(
                AppUsageHourlyEntity("com.maps", lastWeek + 10 * hour, 3 * hour, 1),
                AppUsageHourlyEntity("com.mail", thisWeek + 10 * hour, hour / 2, 1),
                AppUsageHourlyEntity("com.maps", thisWeek + 11 * hour, hour, 1),
            )
        )
        val activity = Robolectric.buildActivity(WeeklyHost::class.java).setup().get()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, fr: Fragment, savedInstanceState: Bundle?) {
                if (fr !is HomeWeeklyUsageFragment) return
                ViewModelProvider(fr.viewModelStore, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras) = HomeWeeklyUsageViewModel(
                        f.stats, UsageStatsMapper(f.names, f.names, f.names, ChartEntryMapper(2)), AppUsageRepository(dates),
                        SessionStatisticsGateway(f.stats, f.io), CounterStatisticsGateway(f.stats, f.io), f.categories, dates, f.sender,
                    ) as T
                })[HomeWeeklyUsageViewModel::class.java]
            }
        }, true)
        val navHost = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).commitNow()
        val nav = navHost.navController
        nav.graph = nav.createGraph(startDestination = 1) { fragment<HomeWeeklyUsageFragment>(1) }
        shadowOf(Looper.getMainLooper()).idle()
        val screen = navHost.childFragmentManager.fragments.filterIsInstance<HomeWeeklyUsageFragment>().single()
        val b = screen.binding!!
        val appIds = { screen.appsAdapter!!.differ.currentList.map { (it as AppUsageUI).applicationId } }

        // This week is selected once the bars are drawn: its total and its apps ranked by use.
        waitFor { b.barChart.data != null && appIds() == listOf("com.maps", "com.mail") }
        val bars = screen.viewModel.selectedAppDetail.value!!.barEntries
        assertEquals(bars.size, b.barChart.data.getDataSetByIndex(0).entryCount)
        assertEquals(DateUtils.formatElapsedTime(3 * hour / 2000), b.mValueTv.text.toString())
        assertEquals(screen.getString(R.string.TRANS_THIS_WEEK_USAGE), b.mTotalTv.text.toString())
        assertEquals(View.VISIBLE, b.mAppsRv.visibility)

        // The categories ranking, then back to the apps.
        b.mButtonGroup.secondView.performClick()
        waitFor { b.mCategoriesRv.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.mAppsRv.visibility)
        b.mButtonGroup.firstView.performClick()
        waitFor { b.mAppsRv.visibility == View.VISIBLE }

        // Another week picked on the chart: its total and its apps.
        EventBus.getDefault().post(AppLimitEvent(lastWeek))
        waitFor { appIds() == listOf("com.maps") }
        assertEquals(DateUtils.formatElapsedTime(3 * hour / 1000), b.mValueTv.text.toString())
        assertEquals(screen.getString(R.string.TRANS_LAST_WEEK_USAGE), b.mTotalTv.text.toString())
    }
}
