package com.garlano.digital_health_android.ui.screens.main.home.base

import android.content.Context
import android.graphics.Typeface
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsConfigBuilder
import app.analytics.AnalyticsSender
import app.home.ToListOfAppsAction
import app.home.ToListOfCategoriesAction
import app.home.tasks.CategoriesListViewModel
import app.home.tasks.ListOfAppsViewModel
import app.home.tasks.NotificationsPermissionViewModel
import app.permission.NotificationPermissionTracker
import app.scheduling.AnalyticsPreferences
import app.state.AppCategory
import com.garlano.digital_health_android.ui.model.navigation.AppDetailArg
import com.garlano.digital_health_android.ui.model.navigation.ListOfAppsArg
import com.garlano.digital_health_android.ui.model.navigation.ListOfCategoriesArg
import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import com.google.firebase.analytics.FirebaseAnalytics
import data.model.AppCategoryUsage
import data.model.AppUsageUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permissions.NotificationsAccessPermissionChecker
import screen.time.tracker.digital.health.R

/** The home screen's dialogs, shown as navigation shows them, with the view models Hilt would give. */
@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest {

    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val activity = controller.get()
    private val navHost = NavHostFragment()

    init {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).commitNow()
        navHost.navController.graph = navHost.navController.createGraph(startDestination = 1) {
            fragment<Fragment>(1) {
                action(R.id.action_listOfAppsDialogFragment_to_appDetailActivity) { destinationId = 2 }
            }
            fragment<Fragment>(2) {}
        }
    }

    private fun sender(app: android.app.Application) = AnalyticsSender(
        AnalyticsConfigBuilder().apply {
            application = app
            analyticsProvider = lazy { FirebaseAnalytics.getInstance(app) }
        },
        AnalyticsPreferences(app),
        NotificationPermissionTracker(app),
    )

    /** Shows [dialog] with [arguments], its view model built from [create] once it is created. */
    private fun show(dialog: DialogFragment, arguments: android.os.Bundle?, create: (CreationExtras) -> ViewModel) {
        dialog.arguments = arguments
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: android.os.Bundle?) {
                if (f !== dialog) return
                val factory = object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = create(extras) as T
                }
                val provider = ViewModelProvider(f.viewModelStore, factory, f.defaultViewModelCreationExtras)
                when (f) {
                    is ListOfAppsDialogFragment -> provider[ListOfAppsViewModel::class.java]
                    is ListOfCategoriesDialogFragment -> provider[CategoriesListViewModel::class.java]
                    else -> provider[NotificationsPermissionViewModel::class.java]
                }
            }
        }, false)
        dialog.show(activity.supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rows(dialog: DialogFragment, listId: Int, titleId: Int): List<View> {
        val list = dialog.dialog!!.findViewById<RecyclerView>(listId)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }.also { rows ->
            assertTrue(rows.all { it.findViewById<TextView>(titleId) != null })
        }
    }

    @Test
    fun listOfAppsShowsTheWeeksRankingAndATapOpensTheAppsDetail() {
        val apps = listOf(
            AppUsageUI(3_600_000, "com.maps", "Maps", 60),
            AppUsageUI(1_800_000, "com.mail", "Mail", 30),
            AppUsageUI(600_000, "com.news", "News", 10),
        )
        val week = 1_700_000_000_000L
        val dialog = ListOfAppsDialogFragment().apply { mediumFont = Typeface.DEFAULT; semiBoldFont = Typeface.DEFAULT_BOLD }
        show(dialog, ToListOfAppsAction(ListOfAppsArg(apps, TIME_TYPE.WEEK, week)).arguments) {
            ListOfAppsViewModel(it.createSavedStateHandle(), sender(activity.application))
        }

        val rows = rows(dialog, R.id.most_used_apps_rv, R.id.app_name_tv)
        // The whole ranking, shown from the last entry of the argument to the first.
        assertEquals(listOf("News", "Mail", "Maps"), rows.map { it.findViewById<TextView>(R.id.app_name_tv).text.toString() })
        assertEquals("1 h 0 min", rows[2].findViewById<TextView>(R.id.app_time_used_tv).text.toString())

        rows[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val entry = navHost.navController.currentBackStackEntry!!
        assertEquals(2, entry.destination.id)
        assertEquals(AppDetailArg.Week("com.mail", week), entry.arguments!!.getSerializable("app_detail_arg"))
    }

    @Test
    fun listOfCategoriesShowsEveryCategoryOfThePeriod() {
        val categories = listOf(
            AppCategoryUsage(AppCategory.values()[0], 5_400_000, 75, emptyList()),
            AppCategoryUsage(AppCategory.values()[1], 1_800_000, 25, emptyList()),
        )
        val dialog = ListOfCategoriesDialogFragment().apply { mediumFont = Typeface.DEFAULT; semiBoldFont = Typeface.DEFAULT_BOLD }
        show(dialog, ToListOfCategoriesAction(ListOfCategoriesArg(categories)).arguments) {
            CategoriesListViewModel(it.createSavedStateHandle(), sender(activity.application))
        }

        val titles = rows(dialog, R.id.most_used_categories_rv, R.id.category_app_name)
            .map { it.findViewById<TextView>(R.id.category_app_name).text.toString() }
        assertEquals(categories.reversed().map { activity.getString(it.category.titleRes) }, titles)
    }

    @Test
    fun grantDialogOpensNotificationAccessSettingsAndClosesOnceGranted() {
        // No listener has access yet (the access check caches the setting between tests).
        Settings.Secure.putString(activity.contentResolver, "enabled_notification_listeners", "")
        val dialog = GrantNotificationsPermissionDialogFragment()
        show(dialog, null) { NotificationsPermissionViewModel(NotificationsAccessPermissionChecker(activity)) }
        assertTrue(dialog.dialog!!.isShowing)

        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity.application).nextStartedActivity
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", started.action)

        // With the access granted, the dialog closes as soon as it starts.
        Settings.Secure.putString(
            activity.contentResolver, "enabled_notification_listeners",
            "${activity.packageName}/com.garlano.digital_health_android.services.NotificationListener"
        )
        val again = GrantNotificationsPermissionDialogFragment()
        show(again, null) { NotificationsPermissionViewModel(NotificationsAccessPermissionChecker(activity)) }
        assertFalse(again.isAdded)
    }
}
