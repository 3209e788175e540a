package com.garlano.digital_health_android.services

import android.app.Application
import android.app.Notification
import android.app.Service
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.room.Room
import app.coroutine.DispatcherModule
import app.date.DateBoundaries
import app.injection.AppComponent
import app.injection.AppServiceListener
import app.usage2.UsageRepository
import com.garlano.digital_health_android.datasources.storage.room.database.AppRoomDatabase
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.ZoneId

/** The listener gets its repository from the service component, as the Hilt application hands it out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NotificationListenerTest.HiltApp::class)
class NotificationListenerTest {

    class HiltApp : Application(), GeneratedComponentManager<Any> {
        lateinit var component: AppComponent

        override fun generatedComponent(): Any = object : ServiceComponentBuilderEntryPoint, GeneratedComponent {
            override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
                override fun service(service: Service) = this
                override fun build() = AppServiceListener(component)
            }
        }
    }

    private fun posted(pkg: String, postTime: Long) = StatusBarNotification(
        pkg, pkg, 1, null, Process.myUid(), 0, Notification(), Process.myUserHandle(), null, postTime,
    )

    @Test
    fun notificationsOfOtherAppsBecomeRowsButTheAppsOwnDoNot() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as HiltApp
        val db = Room.inMemoryDatabaseBuilder(app, AppRoomDatabase::class.java).build()
        val repository = UsageRepository(
            db, db.getNotificationDao(), db.getAppUsageDao(), db.getCategoryDao(), db.getDeviceUnlocksDao(),
            db.getApplicationDao(), DateBoundaries(ZoneId.systemDefault()), Dispatchers.IO,
        )
        app.component = AppComponent(DispatcherModule()) { repository }
        val listener = Robolectric.setupService(NotificationListener::class.java)

        listener.onNotificationPosted(posted(app.packageName, 1_000L))
        listener.onNotificationPosted(posted("com.example.chat", 2_000L))
        listener.onNotificationPosted(posted("com.example.chat", 3_000L))

        val dao = db.getNotificationDao()
        // Each notification is stored by its own background coroutine.
        for (i in 0 until 200) {
            if (dao.countBetween(0L, 10_000L, null) >= 2) break
            Thread.sleep(10)
        }
        Thread.sleep(50)
        assertEquals(2, dao.countBetween(0L, 10_000L, null))
        assertEquals(2, dao.countBetween(0L, 10_000L, "com.example.chat"))
        assertEquals(0, dao.countBetween(0L, 10_000L, app.packageName))
        db.close()
    }
}
