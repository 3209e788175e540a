/*
 * Builds WorkManager workers by class name: the name picks a Provider from the injected map, and
 * the ActionRequestHolder it yields chooses by actionId which usage-events worker to create. Both
 * branches wire the worker from the same AppComponent: a new dispatcher, the usage repository cast
 * to a permission checker, and a new usage report builder. Unknown names return null, which hands
 * the worker back to WorkManager's default creation.
 */
package app.workers;

import permissions.UsagePermissionChecker;

import java.util.Map;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;

import app.injection.ActionRequestHolder;
import app.injection.AppComponent;
import app.injection.ComponentProvider;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import app.coroutine.DispatcherFactory;

import com.garlano.digital_health_android.datasources.backgroundwork.workers.FirstSessionSyncUsageEventsWorker;
import com.garlano.digital_health_android.datasources.backgroundwork.workers.UpdateUsageEventsWorker;

import javax.inject.Provider;

public final class UsageEventsWorkerFactory extends WorkerFactory {
    public final Map<String, Provider> workersByName;

    public UsageEventsWorkerFactory(Map<String, Provider> workersByName) {
        super();
        this.workersByName = workersByName;
    }

    @Override
    public final ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters params) {
        // The map is keyed by the class name WorkManager passes in; a missing key means this
        // factory does not build that worker.
        Provider provider = this.workersByName.get(workerClassName);
        if (provider == null) {
            return null;
        }
        ActionRequestHolder actionRequestHolder = (ActionRequestHolder) provider.get();
        CoroutineWorker worker;
        // Only actionId 0 gives a FirstSessionSyncUsageEventsWorker; any other value, such as 1 or
        // -1, gives an UpdateUsageEventsWorker.
        switch (actionRequestHolder.actionId) {
            case 0:
                {
                    ComponentProvider action = actionRequestHolder.action;
                    AppComponent component = action.component;
                    // Each call builds a fresh dispatcher and report builder, while the repository
                    // comes from its provider; the cast throws if it is not a
                    // UsagePermissionChecker.
                    worker = new FirstSessionSyncUsageEventsWorker(appContext, params, DispatcherFactory.create(component.dispatcherProvider),
                            (UsagePermissionChecker) component.usageRepository.get(), component.createUsageReportBuilder());
                    break;
                }
            default:
                {
                    ComponentProvider action = actionRequestHolder.action;
                    AppComponent component = action.component;
                    worker = new UpdateUsageEventsWorker(appContext, params, DispatcherFactory.create(component.dispatcherProvider),
                            (UsagePermissionChecker) component.usageRepository.get(), component.createUsageReportBuilder());
                    break;
                }
        }
        return worker;
    }
}
