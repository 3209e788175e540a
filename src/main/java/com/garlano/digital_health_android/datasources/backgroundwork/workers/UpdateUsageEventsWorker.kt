/*
 * Syncs usage data in the background through WorkManager. doWork runs on the injected dispatcher
 * and fails without syncing when usage access is missing. Otherwise it runs the sync and reports
 * success.
 */
package com.garlano.digital_health_android.datasources.backgroundwork.workers

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import permissions.UsagePermissionChecker
import app.usage.sync.UsageSyncManager

@HiltWorker
class UpdateUsageEventsWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParameters: WorkerParameters,
    private val dispatcher: CoroutineDispatcher,
    private val androidUsagePermissionChecker: UsagePermissionChecker,
    private val syncLocalDatabaseUseCase: UsageSyncManager

) : CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result = withContext(dispatcher) {
        // Result.failure() ends this work without retry. A runSync that returns normally always
        // yields success.
        if (!androidUsagePermissionChecker.hasUsagePermission()) {
            Result.failure()
        } else {
            syncLocalDatabaseUseCase.runSync()
            Result.success()
        }
    }
}
