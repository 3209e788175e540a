package usecase

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.garlano.digital_health_android.datasources.backgroundwork.workers.FirstSessionSyncUsageEventsWorker
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Hands WorkManager the first session's usage sync as expedited work (the worker runs in the
 * foreground when it must); a sync already queued or running is kept.
 */
class ScheduleExecuteFirstSessionSyncUseCase(private val context: Context, val dispatcher: CoroutineDispatcher) {
    fun executeFirstSessionSync() {
        val request = OneTimeWorkRequestBuilder<FirstSessionSyncUsageEventsWorker>()
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork("first_session_sync", ExistingWorkPolicy.KEEP, request)
    }
}
