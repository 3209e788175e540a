package usecase

import android.content.Context
import androidx.work.WorkManager

/** The app's WorkManager, through which the daily usage-events update is scheduled. */
class ScheduleUpdateUsageEventsUseCase(private val context: Context) {
    val workScheduler: ScheduleUpdateUsageEventsUseCase get() = this

    /** Asked when the work is enqueued, so WorkManager starts with the application's configuration. */
    val workManager: WorkManager get() = WorkManager.getInstance(context)
}
