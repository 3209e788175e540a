package app.workers;

import usage.UsagePermissionChecker;

import providers.WorkerProviderMap;

import workbase.WorkerBase;
import workbase.WorkerFactoryBase;

import app.injection.ActionRequestHolder;
import app.injection.AppComponent;
import app.injection.ComponentProvider;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import factories.DispatcherFactory;

import com.garlano.digital_health_android.datasources.backgroundwork.workers.FirstSessionSyncUsageEventsWorker;
import com.garlano.digital_health_android.datasources.backgroundwork.workers.UpdateUsageEventsWorker;

import inject.ActionRequestProvider;

/**
 * Builds usage-event workers by class name from the injected provider map; an unregistered name
 * gives null instead of an exception.
 */
public final class UsageEventsWorkerFactory extends WorkerFactoryBase {
    public final WorkerProviderMap workersByName;

    public UsageEventsWorkerFactory(WorkerProviderMap workersByName) {
        super();
        this.workersByName = workersByName;
    }

    @Override
    public final WorkerBase createWorker(Context appContext, String workerClassName, WorkerParameters params) {
        ActionRequestProvider provider = (ActionRequestProvider) this.workersByName.get(workerClassName);
        if (provider == null) {
            return null;
        }
        ActionRequestHolder actionRequestHolder = (ActionRequestHolder) provider.get();
        CoroutineWorker worker;
        // Only action id 0 builds the first-session sync worker; every other id, including
        // unexpected ones, falls through to the update worker.
        switch (actionRequestHolder.actionId) {
            case 0:
                {
                    ComponentProvider action = actionRequestHolder.action;
                    AppComponent component = action.component;
                    // Both branches pass the same dependency list from the component, so a
                    // constructor change in either worker class needs a matching change in both
                    // branches.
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
