/*
 * Drives the usage sync over events placed in the shadow usage-stats manager. Without usage
 * access, the start scheduler and one worker run must leave nothing stored; after access is
 * granted, a second worker run must store the expected rows. The worker runs on a WorkManager
 * built here from the application's configuration, and runWorker polls its state while idling the
 * main looper. The expected rows show resume–pause spans split at hour boundaries, packages that
 * are not installed dropped, and keyguard-hidden events counted as unlocks.
 */
package com.garlano.digital_health_android.datasources.backgroundwork.workers

import android.app.AppOpsManager
import android.app.usage.UsageEvents.Event
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.Process
import androidx.datastore.preferences.core.edit
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.injection.AppComponent
import app.injection.UpdateEventsOnAppStartScheduler
import com.garlano.digital_health_android.JalneZoApplication
import app.prefetch.SettingsStore
import app.usage.entity.AppUsageHourlyEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder
import start.AppStart
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

/** The usage sync, at the app's start and in the worker run by WorkManager, on the system's usage events, into the database. */
@RunWith(RobolectricTestRunner::class)
class UsageSyncWorkerTest {
    private val context = RuntimeEnvironment.getApplication() as JalneZoApplication
    private val component = context.generatedComponent() as AppComponent
    private val minute = TimeUnit.MINUTES.toMillis(1)
    /**
     * The store that the worker's rows are read back from.
     */
    private val repository = component.preferencesStore.get()
    // A WorkManager on the application's configuration, with its worker factory (WorkManager's
    // own instance is process-wide and may belong to an earlier test's application).
    private val workManager = context.workManagerConfiguration.let { WorkManagerImpl(context, it, WorkManagerTaskExecutor(it.taskExecutor)) }

    /**
     * Taken when the test instance is built, ahead of the await at the start of the test.
     */
    private val startSync = AppStart.listenForStartSync()

    /**
     * Fixed local times on one day in the system zone, so event times and expected hour starts are
     * built alike; at(10, 40) is 10:40 on that day.
     */
    private fun at(hour: Int, min: Int) =
        ZonedDateTime.of(2024, 1, 10, hour, min, 0, 0, ZoneId.systemDefault()).toInstant().toEpochMilli()

    /**
     * Sets the usage-stats app-op for this app's uid and package: MODE_IGNORED denies access and
     * MODE_ALLOWED grants it.
     */
    private fun usageAccess(mode: Int) = shadowOf(context.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, mode)

    /**
     * Enqueues a fresh one-time request on each call and polls it at most 500 times about 10 ms
     * apart, then fails.
     */
    private fun runWorker(): WorkInfo.State {
        val request = OneTimeWorkRequest.from(UpdateUsageEventsWorker::class.java)
        workManager.enqueue(request)
        for (i in 0 until 500) {
            // WorkManager hands some steps to the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            // get() blocks on the work-info future, and the !! fails if this WorkManager does not
            // know the id.
            val state = workManager.getWorkInfoById(request.id).get()!!.state
            // isFinished holds for SUCCEEDED, FAILED and CANCELLED, so the caller checks which
            // state it got.
            if (state.isFinished) return state
            Thread.sleep(10)
        }
        throw AssertionError("the work did not finish")
    }

    /**
     * Every row from the epoch up to 23:00 on the test day, as a set so that order does not
     * matter.
     */
    private fun storedRows() = runBlocking { repository.usageDays(0L, at(23, 0)).toSet() }

    @Test
    fun withoutUsageAccessNothingIsStoredElseHourlyUsageSessionsAndUnlocksAre() {
        // The start's own sync has to end before the settings are cleared and the events added.
        startSync.await(10, TimeUnit.SECONDS)
        // The settings file outlives a test in this process: start as before any sync.
        runBlocking { (component.dataStoreSource.get() as SettingsStore).getDataStore(context).edit { it.clear() } }
        // Only com.a and com.b are installed; com.gone is not.
        listOf("com.a", "com.b").forEach { name ->
            shadowOf(context.packageManager).installPackage(
                PackageInfo().apply { packageName = name; applicationInfo = ApplicationInfo().apply { packageName = name } },
            )
        }
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // com.a runs from 10:40 to 11:10, across 11:00; com.b runs from 11:15 to 11:45, inside one
        // hour; the system package hides the keyguard at 10:39 and at 11:12.
        listOf(
            Triple("android", at(10, 39), Event.KEYGUARD_HIDDEN),
            Triple("com.a", at(10, 40), Event.ACTIVITY_RESUMED),
            Triple("com.a", at(10, 50), Event.USER_INTERACTION),
            Triple("com.a", at(11, 10), Event.ACTIVITY_PAUSED),
            Triple("android", at(11, 12), Event.KEYGUARD_HIDDEN),
            Triple("com.b", at(11, 15), Event.ACTIVITY_RESUMED),
            Triple("com.b", at(11, 45), Event.ACTIVITY_PAUSED),
            // Not installed any more: its usage is not kept.
            Triple("com.gone", at(11, 46), Event.ACTIVITY_RESUMED),
            Triple("com.gone", at(11, 50), Event.ACTIVITY_PAUSED),
        ).forEach { (name, time, type) ->
            shadowOf(manager).addEvent(EventBuilder.buildEvent().setPackage(name).setTimeStamp(time).setEventType(type).build())
        }

        // Without usage access the app's start syncs nothing and marks nothing as synced.
        usageAccess(AppOpsManager.MODE_IGNORED)
        // The start scheduler runs with access denied, and the last update stays at -1, its value
        // before any sync.
        runBlocking { UpdateEventsOnAppStartScheduler(context).schedule() }
        assertEquals(-1L, runBlocking { (component.dataStoreSource.get() as SettingsStore).getLastDatabaseUpdate() })
        // Without access, the worker ends FAILED and stores no rows.
        assertEquals(WorkInfo.State.FAILED, runWorker())
        assertTrue(storedRows().isEmpty())

        usageAccess(AppOpsManager.MODE_ALLOWED)
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker())
        // com.a's 30 minutes split at 11:00 into 20 and 10, com.b's 30 minutes all fall in the
        // 11:00 hour, and com.gone leaves no row.
        assertEquals(
            setOf(
                AppUsageHourlyEntity("com.a", at(10, 0), 20 * minute, 0),
                AppUsageHourlyEntity("com.a", at(11, 0), 10 * minute, 1),
                AppUsageHourlyEntity("com.b", at(11, 0), 30 * minute, 1),
            ),
            storedRows(),
        )
        // The two keyguard-hidden events between 10:00 and 12:00 count as two unlocks.
        assertEquals(2, runBlocking { repository.GetUnlockCountsBlock(at(10, 0), at(12, 0)) })
    }
}
