package com.garlano.digital_health_android.ui.screens.main.globalstatistics

import android.provider.Settings
import app.usage.entity.AppUsageHourlyEntity
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import screen.time.tracker.digital.health.R
import start.MainScreen
import start.MainScreen.waitFor
import trees.LogTree
import java.util.concurrent.TimeUnit

/** The global statistics screen, shown by the main screen's navigation over rows stored through the app. */
@RunWith(RobolectricTestRunner::class)
class GlobalStatisticsScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun loaded() = ShadowLog.getLogs().any { it.msg.startsWith("ATD launches") }

    @Test
    fun loadsTheStoredUsageOnStartOnlyWithNotificationAccess() {
        // A debuggable build's tree: the screen logs what it loaded at verbose.
        Logger.plant(LogTree(1))
        // No listener has access yet (NotificationManagerCompat keeps the last list it read for the
        // process, so an earlier test's grant stays until the setting changes).
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "")
        val today = MainScreen.component.dateBoundariesProvider.get().startOfToday()
        runBlocking { MainScreen.component.preferencesStore.get().replaceUsage(listOf(AppUsageHourlyEntity("a", today, TimeUnit.MINUTES.toMillis(30), 2)), emptyList()) }
        val main = MainScreen.launch()
        MainScreen.nav(main.get()).navigate(R.id.globalStatisticsFragment)
        waitFor { MainScreen.shown(main.get()) is GlobalStatisticsFragment && MainScreen.shown(main.get()).isResumed }
        assertFalse(loaded())

        // Back from the settings with notification access: the screen's start loads the figures.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/x.Listener")
        main.pause().stop().start().resume()
        waitFor { loaded() }
    }
}
