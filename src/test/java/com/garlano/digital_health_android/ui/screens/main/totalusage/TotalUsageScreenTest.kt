package com.garlano.digital_health_android.ui.screens.main.totalusage

import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.NavHostFragment
import androidx.room.Room
import app.analytics.ActivityMainBinding
import app.analytics.AnalyticsConfigBuilder
import app.analytics.AnalyticsSender
import app.analytics.UsageTimeline
import app.date.DateBoundaries
import app.layouts.IncludedLayouts
import app.overview.OverviewViewModel
import app.permission.NotificationPermissionTracker
import app.prefetch.SettingsStore
import app.scheduling.AnalyticsPreferences
import app.threading2.IoDispatcher
import app.usage2.UsageRepository
import app.usage.repository.UsageRepository as TotalUsageRepository
import app.usecase.DataStoreUseCase
import com.garlano.digital_health_android.datasources.storage.room.database.AppRoomDatabase
import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permission.notifications.BackgroundSyncStarter
import permissions.UsagePermissionChecker
import screen.time.tracker.digital.health.R
import util.DateFormatter
import java.time.ZoneId

/** Stands in for the tab screens that are not in the build yet; it only keeps its arguments. */
class TabStandIn : Fragment()

/** The total-usage screen with the overview view model Hilt would give it. */
@RunWith(RobolectricTestRunner::class)
class TotalUsageScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dates = DateBoundaries(ZoneId.systemDefault())
    private val database = Room.inMemoryDatabaseBuilder(app, AppRoomDatabase::class.java).build()

    private val host = Robolectric.buildActivity(AppCompatActivity::class.java)

    @After
    fun close() = database.close()

    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    private fun open(period: TIME_TYPE, usageAccess: Boolean, firebase: FirebaseAnalytics): TotalUsageFragment {
        val sender = AnalyticsSender(
            AnalyticsConfigBuilder().apply { application = app; analyticsProvider = lazy { firebase } },
            AnalyticsPreferences(app),
            NotificationPermissionTracker(app),
        )
        val store = SettingsStore(app, Dispatchers.IO, dates)
        val repository = UsageRepository(
            database, database.getNotificationDao(), database.getAppUsageDao(), database.getCategoryDao(),
            database.getDeviceUnlocksDao(), database.getApplicationDao(), dates, Dispatchers.IO,
        )
        val activity = host.setup().get()
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className.endsWith("VisualsFragment") || className.endsWith("StatsFragment")) TabStandIn()
                else super.instantiate(classLoader, className)
        }
        val screen = TotalUsageFragment().apply {
            appNotificationsPermissionsStateChecker = BackgroundSyncStarter(app)
            arguments = bundleOf("total_usage_arg" to TotalUsageArg(period))
        }
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f !== screen) return
                val factory = object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = OverviewViewModel(
                        extras.createSavedStateHandle(), sender,
                        ActivityMainBinding(0).apply { this.repository = dates; dispatcher = Dispatchers.IO },
                        UsageTimeline(dates, Dispatchers.IO), TotalUsageRepository(dates, Dispatchers.IO, 0),
                        IncludedLayouts(store, BackgroundSyncStarter(app), IoDispatcher()),
                        IncludedLayouts(store, BackgroundSyncStarter(app), IoDispatcher()),
                        DataStoreUseCase(5), BackgroundSyncStarter(app),
                        object : UsagePermissionChecker {
                            override fun hasUsagePermission() = usageAccess
                        },
                        store,
                    ) as T
                }
                ViewModelProvider(f.viewModelStore, factory, f.defaultViewModelCreationExtras)[OverviewViewModel::class.java]
            }
        }, false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        return screen
    }

    private fun TotalUsageFragment.tabs() =
        (childFragmentManager.findFragmentById(R.id.fragment_total_usage_nav_host_fragment) as NavHostFragment).navController

    @Test
    fun weekPeriodOpensOnVisualsAndTheSecondTabSwitchesToStats() {
        val firebase = FirebaseAnalytics.getInstance(app)
        val screen = open(TIME_TYPE.WEEK, usageAccess = true, firebase = firebase)
        val binding = screen.binding!!

        // The period runs from the first day of this week to now.
        val text = binding.brandName.text.toString()
        assertTrue(text, text.startsWith("From " + DateFormatter.format(dates.startOfThisWeek()) + " to "))

        val tabs = screen.tabs()
        waitFor { tabs.currentBackStackEntry?.arguments?.containsKey("total_usage_arg") == true }
        assertEquals(R.id.visualsFragment, tabs.currentDestination?.id)
        val selected = app.getColor(R.color.colorOnPrimary)
        assertEquals(selected, binding.titleBinding.firstView.currentTextColor)

        binding.titleBinding.secondView.performClick()
        waitFor { tabs.currentDestination?.id == R.id.statsFragment }
        @Suppress("DEPRECATION")
        assertEquals(TotalUsageArg(TIME_TYPE.WEEK), tabs.currentBackStackEntry?.arguments?.getSerializable("total_usage_arg"))
        assertEquals(selected, binding.titleBinding.secondView.currentTextColor)
        assertTrue(firebase.events.any { it.first == "CLICKED_STATS_TAB" })

        binding.titleBinding.firstView.performClick()
        waitFor { tabs.currentDestination?.id == R.id.visualsFragment }
        assertTrue(firebase.events.any { it.first == "CLICKED_VISUAL_TAB" })
    }

    @Test
    fun missingPermissionsShowBothBannersAndLeadToTheirSettings() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val screen = open(TIME_TYPE.DAY, usageAccess = false, firebase = FirebaseAnalytics.getInstance(app))
        val binding = screen.binding!!
        waitFor { binding.permissionBanner.isVisible && binding.appNotifPermissionBanner.isVisible }
        // The day period starts at midnight.
        assertTrue(binding.brandName.text.startsWith("From " + DateFormatter.format(dates.startOfToday())))

        binding.permissionBanner.binding.mGrantBtn.performClick()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).nextStartedActivity.action)

        binding.appNotifPermissionBanner.binding.mGrantBtn.performClick()
        waitFor { screen.viewModel.syncPending }
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)

        // Back from the settings with both granted: the banners go away.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        host.pause().stop().start().resume()
        waitFor { !binding.appNotifPermissionBanner.isVisible }
        assertFalse(screen.viewModel.syncPending)
    }
}
