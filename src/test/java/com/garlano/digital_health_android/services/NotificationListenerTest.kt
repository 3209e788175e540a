/*
 * Posts three notifications to a listener service created by Robolectric, one from the app itself
 * and two from another package, and then polls the notification table. The app's own notification
 * must leave no row, while each of the other two must leave one. Rows are counted with and without
 * a package filter over the 0–10 000 ms window, which holds all three post times.
 */
package com.garlano.digital_health_android.services

import android.app.Notification
import android.os.Process
import android.service.notification.StatusBarNotification
import app.injection.AppComponent
import com.garlano.digital_health_android.JalneZoApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The listener gets its repository from the application's component, as the app hands it out. */
@RunWith(RobolectricTestRunner::class)
class NotificationListenerTest {

    /**
     * A record for pkg posted at postTime under this process's uid and user, with id 1, no tag,
     * pid 0 and an empty notification.
     */
    private fun posted(pkg: String, postTime: Long) = StatusBarNotification(
        pkg, pkg, 1, null, Process.myUid(), 0, Notification(), Process.myUserHandle(), null, postTime,
    )

    @Test
    fun notificationsOfOtherAppsBecomeRowsButTheAppsOwnDoNot() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as JalneZoApplication
        val db = (app.generatedComponent() as AppComponent).appSettings.get()
        val listener = Robolectric.setupService(NotificationListener::class.java)

        listener.onNotificationPosted(posted(app.packageName, 1_000L))
        listener.onNotificationPosted(posted("com.example.chat", 2_000L))
        listener.onNotificationPosted(posted("com.example.chat", 3_000L))

        val dao = db.getNotificationDao()
        // Each notification is stored by its own background coroutine.
        for (i in 0 until 200) {
            // Polls for at most 200 rounds, about 10 ms apart, until both rows appear.
            if (dao.countBetween(0L, 10_000L, null) >= 2) break
            Thread.sleep(10)
        }
        // An extra wait gives a late row for the app's own notification time to appear, so the
        // counts below would catch it.
        Thread.sleep(50)
        assertEquals(2, dao.countBetween(0L, 10_000L, null))
        assertEquals(2, dao.countBetween(0L, 10_000L, "com.example.chat"))
        // A filter on the app's own package must find no row.
        assertEquals(0, dao.countBetween(0L, 10_000L, app.packageName))
    }
}
