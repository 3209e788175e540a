/*
 * Robolectric tests that run the report use cases against the application's own component. Hourly
 * usage rows are written through store and read back through the same repository. Every time is
 * taken from the component's clock, so the rows fall in the intended weeks whenever the tests run.
 * launcherApp makes fake packages visible to the launcher query.
 */
package alarm

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import androidx.datastore.preferences.core.edit
import app.injection.AppComponent
import app.prefetch.SettingsStore
import app.usage.entity.AppUsageHourlyEntity
import applist.AppListSource
import com.garlano.digital_health_android.JalneZoApplication
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import notifications.NotificationRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permission.notifications.BackgroundSyncStarter
import permissions.UsagePermissionChecker
import unusedapps.UnusedAppHelper
import usage.TimeUsagePercentageUseCase

/** The figures the weekly and unused-app reports read from the stored hourly usage. */
@RunWith(RobolectricTestRunner::class)
class ReportFiguresTest {
    private val context = RuntimeEnvironment.getApplication() as JalneZoApplication
    private val component = context.generatedComponent() as AppComponent
    private val clock = component.timestampDataSource.get()
    private val day = TimeUnit.DAYS.toMillis(1)
    /**
     * Passed to the use cases as their usage repository, so they read what store wrote.
     */
    private val usage = component.preferencesStore.get()

    /**
     * Each row is an app with its hour start and the minutes used, stored in ms. Rows from an
     * earlier call stay, which the first test's second step relies on.
     */
    private fun store(vararg rows: Pair<String, Pair<Long, Long>>) = runBlocking {
        usage.replaceUsage(rows.map { (app, at) -> AppUsageHourlyEntity(app, at.first, TimeUnit.MINUTES.toMillis(at.second), 1) }, emptyList())
    }

    @Test
    fun lastWeekIsComparedWithTheWeekBefore() = runBlocking {
        val useCase = TimeUsagePercentageUseCase(usage, clock, Dispatchers.IO)
        val lastWeek = clock.startOfWeekOf(clock.startOfThisWeek() - 1)
        val weekBefore = clock.startOfWeekOf(lastWeek - 1)
        store("a" to (lastWeek + 2 * day to 50L), "b" to (lastWeek + 3 * day to 30L), "c" to (clock.startOfThisWeek() to 500L))
        // The week before has no rows yet, so the result is null.
        assertNull(useCase.computePercentage())

        // Worked: last week holds 50 + 30 = 80 min, since the 500 min at this week's start falls
        // outside it. The week before holds 100 min, and the 900 min at weekBefore - 1 lies before
        // it. So 80 * 100 / 100 gives 80.
        store("a" to (weekBefore + day to 100L), "a" to (weekBefore - 1 to 900L))
        assertEquals(80, useCase.computePercentage())
    }

    private fun launcherApp(name: String, installedAt: Long) {
        val packageManager = shadowOf(context.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            packageName = name
            firstInstallTime = installedAt
            applicationInfo = ApplicationInfo().apply { packageName = name }
        })
        // Registers the package for the launcher intent, so the helper's query returns it.
        packageManager.addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = name; this.name = "$name.Main" } }
        )
    }

    @Test
    fun onlyAnAppUnusedAllWeekAndInstalledBeforeItIsPicked() = runBlocking {
        val weekAgo = clock.startOfSixBefore()
        launcherApp("com.example.used", weekAgo - day)
        launcherApp("com.example.unused", weekAgo - day)
        launcherApp("com.example.new", clock.startOfToday())
        launcherApp(context.packageName, weekAgo - day)
        // used has minutes today, unused's only row lies a day before the window, new is installed
        // after the window starts, and the app's own package is always dropped. So exactly one
        // candidate remains and the random pick is fixed.
        store("com.example.used" to (clock.startOfToday() to 5L), "com.example.unused" to (weekAgo - day to 5L))
        val helper = UnusedAppHelper(context, usage, clock, Dispatchers.IO)

        assertEquals("com.example.unused", helper.getUnusedAppPackageName())

        // A row exactly at the window start counts as usage, leaving no candidate.
        store("com.example.unused" to (weekAgo to 1L))
        assertNull(helper.getUnusedAppPackageName())
    }

    @Test
    fun theUnusedAppReportIsShownOnceADayWithUsageAccess() = runBlocking {
        val settings = component.dataStoreSource.get() as SettingsStore
        // The settings file outlives a test in this process: start as before any report.
        settings.getDataStore(context).edit { it.clear() }
        var usageAccess = false
        val shouldShow = AppListSource(
            object : UsagePermissionChecker { override fun hasUsagePermission() = usageAccess },
            BackgroundSyncStarter(context), settings, Dispatchers.IO
        )
        assertFalse(shouldShow())
        usageAccess = true
        assertTrue(shouldShow())

        // Run over the same settings store, it turns the check false, even though usage access is
        // still granted.
        NotificationRepository(settings, Dispatchers.IO).invoke()
        assertFalse(shouldShow())
    }
}
