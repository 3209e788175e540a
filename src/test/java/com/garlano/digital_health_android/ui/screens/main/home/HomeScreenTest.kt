package com.garlano.digital_health_android.ui.screens.main.home

import android.Manifest
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.AnalyticsConfigBuilder
import app.analytics.AnalyticsSender
import app.date.DateBoundaries
import app.home.HomeViewModel
import app.layouts.IncludedLayouts
import app.permission.NotificationPermissionTracker
import app.prefetch.SettingsStore
import app.repository.AppRepository
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permission.notifications.BackgroundSyncStarter
import permissions.UsagePermissionChecker
import java.time.ZoneId

/** The home screen as the main screen shows it, with the view model Hilt would give it. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    private fun startedActions(): List<String?> =
        generateSequence { shadowOf(app).nextStartedActivity }.map { it.action }.toList()

    @Test
    fun missingPermissionsShowBannersThatLeadToTheirSettings() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val firebase = FirebaseAnalytics.getInstance(app)
        val sender = AnalyticsSender(
            AnalyticsConfigBuilder().apply { application = app; analyticsProvider = lazy { firebase } },
            object : AppRepository {
                override val appsTabCounter = lazy { AppRepository.TabCounter { 0L } }
                override val categoriesTabCounter = lazy { AppRepository.TabCounter { 0L } }
            },
            NotificationPermissionTracker(app),
        )
        val store = SettingsStore(app, Dispatchers.IO, DateBoundaries(ZoneId.systemDefault()))
        val noUsageAccess = object : UsagePermissionChecker {
            override fun hasUsagePermission() = false
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Opened from the second report notification.
        val home = HomeFragment().apply {
            usageRepository = noUsageAccess
            arguments = bundleOf("from_notification_arg" to "notification_2")
        }
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f !== home) return
                val factory = object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = HomeViewModel(
                        noUsageAccess, sender,
                        IncludedLayouts(Any(), store, Dispatchers.Main),
                        IncludedLayouts(store, BackgroundSyncStarter(app), Dispatchers.Main),
                        BackgroundSyncStarter(app), extras.createSavedStateHandle(), store,
                    ) as T
                }
                ViewModelProvider(f.viewModelStore, factory, f.defaultViewModelCreationExtras)[HomeViewModel::class.java]
            }
        }, false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()

        val binding = home.binding!!
        waitFor { binding.permissionBanner.isVisible && binding.appNotifPermissionBanner.isVisible }
        waitFor { home.viewModel.fromNotification.value == null }
        assertTrue(firebase.events.any { it.first == "NOTIFICATION_2_OPENED" })
        // The first start with the app's notifications off opens their settings once.
        waitFor { home.viewModel.fromFirstTimeEnablingNotifications }
        assertEquals(listOf(Settings.ACTION_APP_NOTIFICATION_SETTINGS), startedActions())

        binding.permissionBanner.binding.mGrantBtn.performClick()
        assertEquals(listOf(Settings.ACTION_USAGE_ACCESS_SETTINGS), startedActions())

        binding.appNotifPermissionBanner.binding.mGrantBtn.performClick()
        assertEquals(
            listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )
        assertTrue(!binding.appNotifPermissionBanner.isVisible)
    }
}
