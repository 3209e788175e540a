package com.garlano.digital_health_android.ui.screens.main.home

import android.Manifest
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import app.home.tasks.NotificationsPermissionViewModel
import app.threading2.IoDispatcher
import com.garlano.digital_health_android.ui.screens.main.home.base.GrantNotificationsPermissionDialogFragment
import permissions.NotificationsAccessPermissionChecker
import screen.time.tracker.digital.health.R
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
import app.scheduling.AnalyticsPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
    fun missingPermissionsLeadToNotificationAccessAndShowBannersThatLeadToTheirSettings() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val firebase = FirebaseAnalytics.getInstance(app)
        val sender = AnalyticsSender(
            AnalyticsConfigBuilder().apply { application = app; analyticsProvider = lazy { firebase } },
            AnalyticsPreferences(app),
            NotificationPermissionTracker(app),
        )
        val store = SettingsStore(app, Dispatchers.IO, DateBoundaries(ZoneId.systemDefault()))
        // A fresh install: empty settings (their file outlives a test in the process), no listener access.
        runBlocking { store.getDataStore(app).edit { it.clear() } }
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "")
        val noUsageAccess = object : UsagePermissionChecker {
            override fun hasUsagePermission() = false
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val navHost = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).commitNow()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f is HomeFragment) f.usageRepository = noUsageAccess
            }

            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                val factory = object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when (f) {
                        is HomeFragment -> HomeViewModel(
                            noUsageAccess, sender,
                            IncludedLayouts(store, BackgroundSyncStarter(app), IoDispatcher(Dispatchers.Main)),
                            IncludedLayouts(store, BackgroundSyncStarter(app), IoDispatcher(Dispatchers.Main)),
                            BackgroundSyncStarter(app), extras.createSavedStateHandle(), store,
                        )
                        else -> NotificationsPermissionViewModel(NotificationsAccessPermissionChecker(app))
                    } as T
                }
                val provider = ViewModelProvider(f.viewModelStore, factory, f.defaultViewModelCreationExtras)
                when (f) {
                    is HomeFragment -> provider[HomeViewModel::class.java]
                    is GrantNotificationsPermissionDialogFragment -> provider[NotificationsPermissionViewModel::class.java]
                }
            }
        }, true)
        val navController = navHost.navController
        // Opened from the second report notification.
        navController.setGraph(navController.createGraph(startDestination = 1) {
            fragment<HomeFragment>(1) {
                action(R.id.action_homeFragment_to_grantNotificationsPermissionDialogFragment) { destinationId = 2 }
            }
            dialog<GrantNotificationsPermissionDialogFragment>(2)
        }, bundleOf("from_notification_arg" to "notification_2"))
        shadowOf(Looper.getMainLooper()).idle()
        val home = navHost.childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

        // With the app's notifications off, the home screen first asks for notification access.
        waitFor { navController.currentDestination?.id == 2 }
        val grant = navHost.childFragmentManager.fragments.filterIsInstance<GrantNotificationsPermissionDialogFragment>().single()
        (grant.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), startedActions())

        val binding = home.binding!!
        waitFor { binding.permissionBanner.isVisible && binding.appNotifPermissionBanner.isVisible }
        waitFor { home.viewModel.fromNotification.value == null }
        assertTrue(firebase.events.any { it.first == "NOTIFICATION_2_OPENED" })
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
