/*
 * Receives posted notifications and hands each one to ProcessNotification on the IO dispatcher.
 * onCreate pulls a repository and a dispatcher from the injected component once and stores them on
 * notificationData before super.onCreate runs. generatedComponent creates its
 * ServiceComponentManager lazily.
 */
package com.garlano.digital_health_android.services

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.analytics.ActivityMainBinding
import app.usage2.UsageRepository
import app.coroutine.DispatcherFactory
import app.threading2.IoDispatcher
import app.injection.AppServiceListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.service.ServiceEntryPoint
import notifications.ProcessNotification

class NotificationListener : NotificationListenerService(), GeneratedComponentManager<Any> {
    @Volatile
    private var component: ServiceComponentManager? = null
    private val lock = Any()
    private var initialized = false
    var notificationData: ActivityMainBinding? = null

    override fun onCreate() {
        // Inject the listener's dependencies once, before the service starts
        if (!initialized) {
            initialized = true
            // This cast chain throws ClassCastException if the component does not implement both
            // interfaces.
            val container = ((generatedComponent() as ServiceEntryPoint) as AppServiceListener).container
            val repository = container.preferencesStore.get() as UsageRepository
            val dispatcher: IoDispatcher = DispatcherFactory.provide(container.dispatcherProvider)
            notificationData = ActivityMainBinding(0).apply {
                this.repository = repository
                this.dispatcher = dispatcher
            }
        }
        super.onCreate()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        super.onNotificationPosted(sbn)
        // The job runs in GlobalScope, so it is not cancelled when the service is destroyed, and
        // this method returns without waiting for it.
        GlobalScope.launch(Dispatchers.IO, block = ProcessNotification(sbn, this))
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        super.onNotificationRemoved(sbn)
    }

    override fun generatedComponent(): Any {
        // Double-checked locking means the first check skips the lock once set, and the second
        // stops two threads from each creating a manager.
        if (component == null) {
            synchronized(lock) {
                if (component == null) {
                    component = ServiceComponentManager(this)
                }
            }
        }
        // component is non-null here because one of the branches above assigned it.
        return component!!.generatedComponent()
    }
}
