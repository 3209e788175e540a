/*
 * Stores six apps with falling usage, each in its own category, and opens the daily tab. Its "see
 * more" then opens an apps dialog, and after that a categories dialog. rows() lays a dialog's list
 * out at full-screen size so that its rows become children whose titles can be read. Between the
 * two dialogs, the test checks that back leaves the apps list open and that its close button must
 * be used instead.
 */
package com.garlano.digital_health_android.ui.screens.main.home.base

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.state.AppCategory
import app.usage.entity.AppUsageHourlyEntity
import com.garlano.digital_health_android.ui.screens.main.home.daily.HomeDailyUsageFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screen.time.tracker.digital.health.R
import start.MainScreen
import start.MainScreen.waitFor
import java.util.concurrent.TimeUnit

/** The lists of apps and of categories the daily screen's "see more" opens: the whole ranking of the day. */
@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest {

    /**
     * Measures and lays out at exactly 1080×1920 so the list binds as many rows as fit; six rows
     * are expected to fit, or childCount would undercount. Each row's title is read by titleId,
     * and the !! fails the test on a row without it.
     */
    private fun rows(list: RecyclerView, titleId: Int): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(titleId)!!.text.toString() }
    }

    @Test
    fun seeMoreListsEveryAppThenEveryCategoryOfTheDay() {
        val today = MainScreen.component.dateBoundariesProvider.get().startOfToday()
        val minute = TimeUnit.MINUTES.toMillis(1)
        // Six apps, each in its own category, the first used most.
        val apps = (1..6).map { "com.app$it" }
        val categories = AppCategory.values().take(6)
        // Assigns each category by its enum name: com.app1 gets the first AppCategory value,
        // com.app2 the second, and so on.
        runBlocking { apps.zip(categories).forEach { (app, category) -> MainScreen.component.preferencesStore.get().ReplaceAppUsageBlock(category.name, app) } }
        // (10 - i) minutes gives 10, 9, 8, 7, 6 and 5 minutes, so com.app1 ranks first and
        // com.app6 last.
        val activity = MainScreen.open(apps.mapIndexed { i, app -> AppUsageHourlyEntity(app, today, (10 - i) * minute, 1) })
        val b = MainScreen.tab<HomeDailyUsageFragment>(activity).binding

        // The apps ranking shows five; "see more" lists all six.
        b.mButtonGroup.firstView.performClick()
        waitFor { b.mSeeMore.root.visibility == View.VISIBLE }
        b.mSeeMore.root.performClick()
        waitFor { (MainScreen.shown(activity) as? ListOfAppsDialogFragment)?.dialog?.isShowing == true }
        val appsDialog = (MainScreen.shown(activity) as ListOfAppsDialogFragment).dialog!!
        // Six rows, one more than the five the ranking itself shows.
        assertEquals(6, rows(appsDialog.findViewById(R.id.most_used_apps_rv), R.id.app_name_tv).size)
        // Back leaves the list open; its close button closes it.
        appsDialog.onBackPressed()
        // Runs the queued main-thread work after back, so the assertion below sees the dialog's
        // state once back has been handled.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(appsDialog.isShowing)
        appsDialog.findViewById<View>(R.id.close_btn).performClick()

        // The categories ranking, and all six categories.
        b.mButtonGroup.secondView.performClick()
        // Also waits for the apps dialog to leave, so the shown fragment is not still the old
        // dialog when "see more" is clicked again.
        waitFor { b.mSeeMore.root.visibility == View.VISIBLE && MainScreen.shown(activity) !is ListOfAppsDialogFragment }
        b.mSeeMore.root.performClick()
        waitFor { (MainScreen.shown(activity) as? ListOfCategoriesDialogFragment)?.dialog?.isShowing == true }
        val categoriesDialog = (MainScreen.shown(activity) as ListOfCategoriesDialogFragment).dialog!!
        // Both sides are sorted, so only the set of category titles is compared, not the order the
        // list shows them in.
        assertEquals(
            categories.map { activity.getString(it.titleRes) }.sorted(),
            rows(categoriesDialog.findViewById(R.id.most_used_categories_rv), R.id.category_app_name).sorted(),
        )
    }
}
