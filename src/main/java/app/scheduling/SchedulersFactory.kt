/*
 * Supplies WorkManager's schedulers from its context, configuration, executor, database, trackers
 * and processor, and returns a list of two. The first, from d1.c, is followed right away by
 * enabling SystemJobService and writing a log line. The second, from b1.c, also gets an
 * AppListSource built from the processor and task executor.
 */
package app.scheduling

import android.content.Context
import androidx.work.Configuration
import androidx.work.impl.Processor
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemjob.SystemJobService
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import components.ComponentEnabler
import launcher.AppListSource

internal object SchedulersFactory :
    (Context, Configuration, TaskExecutor, WorkDatabase, Trackers, Processor) -> List<a1.g_2> {
    override operator fun invoke(
        context: Context,
        configuration: Configuration,
        taskExecutor: TaskExecutor,
        workDatabase: WorkDatabase,
        trackers: Trackers,
        processor: Processor,
    ): List<a1.g_2> = listOf(
        d1.c(context, workDatabase, configuration).apply {
            // Runs inside apply, so the service is enabled before b1.c is called and before the
            // list is returned.
            ComponentEnabler.setComponentEnabled(context, SystemJobService::class.java, true)
            Z0.w_2.d().a(a1.i_2.a, "Created SystemJobScheduler and enabled SystemJobService")
        },
        b1.c(context, configuration, trackers, processor, AppListSource(processor, taskExecutor), taskExecutor),
    )
}
