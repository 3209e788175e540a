/*
 * Runs a usage data sync as a WorkManager job and supplies the notification shown when the job
 * runs in the foreground. doWork switches to the injected dispatcher. If usage access is missing,
 * it returns failure without syncing; otherwise it runs the sync and reports success.
 * getForegroundInfo creates or updates the low-importance sync channel and builds the notification
 * that WorkManager shows for the job.
 */
package com.garlano.digital_health_android.datasources.backgroundwork.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import permissions.UsagePermissionChecker
import screen.time.tracker.digital.health.R
import app.usage.sync.UsageSyncManager

@HiltWorker
class FirstSessionSyncUsageEventsWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParameters: WorkerParameters,
    private val dispatcher: CoroutineDispatcher,
    private val androidUsagePermissionChecker: UsagePermissionChecker,
    private val syncLocalDatabaseUseCase: UsageSyncManager

) : CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result = withContext(dispatcher) {
        // Result.failure() ends this work as failed, and WorkManager does not retry it.
        if (!androidUsagePermissionChecker.hasUsagePermission()) {
            Result.failure()
        } else {
            syncLocalDatabaseUseCase.runSync()
            Result.success()
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // On API 34 and later the foreground service is typed as a short service; older versions
        // pass type 0.
        val serviceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE
        } else 0

        val channelName = appContext.getString(R.string.sync_usage_events_channel_name)
        val channelId = appContext.getString(R.string.sync_usage_events_channel_id)
        // Creating a channel whose id already exists makes no duplicate, so rebuilding it on each
        // call only refreshes its name.
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_LOW
        )
        val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)

        val notificationTitle = appContext.getString(R.string.TRANS_SYNC_NOTIF_TITLE)
        val notificationDescription = appContext.getString(R.string.TRANS_SYNC_NOTIF_DESCRIPTION)
        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(notificationTitle)
            .setContentText(notificationDescription)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .build()

        // The fixed notification id means every run of this worker reuses the same foreground
        // notification slot.
        return ForegroundInfo(
            9531,
            notification,
            serviceType
        )
    }
}
