/*
 * Enqueues a daily periodic WorkManager job that runs UpdateUsageEventsWorker, taking the
 * WorkManager from the application's scheduling use case.
 */
package app.injection

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkRequest
import com.garlano.digital_health_android.JalneZoApplication
import com.garlano.digital_health_android.datasources.backgroundwork.workers.UpdateUsageEventsWorker
import java.util.concurrent.TimeUnit

class UpdateUsageEventsScheduler(
    val application: JalneZoApplication,
) {

    @Suppress("unused")
    suspend fun schedule() {
        val scheduler = application.scheduleUpdateUsageEventsUseCase.workScheduler
        // An empty Constraints object sets no conditions, so the job is not held back for network,
        // charging or storage state.
        val constraints = Constraints.Builder().build()
        // Repeats every 24 hours; after a retry result the delay grows linearly from
        // WorkRequest.MIN_BACKOFF_MILLIS, so with a 10 second base the waits run 10, 20, 30
        // seconds and onward.
        val request = PeriodicWorkRequestBuilder<UpdateUsageEventsWorker>(24, TimeUnit.HOURS)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
            .addTag("update_usage_events_worker")
            .build()
        // An already scheduled periodic work of the same name is kept, not replaced
        scheduler.workManager.enqueueUniquePeriodicWork("usage_events", ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
