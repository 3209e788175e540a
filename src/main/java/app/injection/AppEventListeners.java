/*
 * Entry point for many app screens, onboarding steps, statistics and the rater, all served by one
 * object. It keeps the singleton AppComponent and a ReportingFeatureProvider. The AppModuleHolder
 * argument is accepted but not stored. View-model factory lookups are passed on to the provider.
 */
package app.injection;

import app.consent.dialog.ConsentEntryPoint;
import app.jalnezo.lambdas.ActionsEntryPoint;
import app.home.HomeEntryPoint;
import app.home.tasks.TaskEditorEntryPoint;
import app.home.tasks.TaskListEntryPoint;
import app.home.tasks.TasksEntryPoint;
import app.home.weekly.ActivityComponentEntryPoint;
import app.onboarding.OnboardingEntryPoint;
import app.onboarding.pageone.PageOneEntryPoint;
import app.onboarding2.OnboardingFlowEntryPoint;
import app.overview.OverviewEntryPoint;
import app.settings2.SettingsEntryPoint;
import app.ui.usage.UsageEntryPoint;
import app.usage.ui.UsageDetailsEntryPoint;
import globalstatistics.StatisticsEntryPoint;
import rater.RaterEntryPoint;

public final class AppEventListeners implements ConsentEntryPoint, StatisticsEntryPoint, HomeEntryPoint, TasksEntryPoint, TaskEditorEntryPoint, TaskListEntryPoint, UsageEntryPoint, ActivityComponentEntryPoint, RaterEntryPoint, SettingsEntryPoint, OverviewEntryPoint, UsageDetailsEntryPoint, ActionsEntryPoint, PageOneEntryPoint, OnboardingEntryPoint, OnboardingFlowEntryPoint, Z8.b_2, c9.a_2 {
    public final AppComponent container;
    public final ReportingFeatureProvider stateHolder;

    public AppEventListeners(AppComponent appComponent, AppModuleHolder appModuleHolder, ReportingFeatureProvider reportingFeatureProvider) {
        this.container = appComponent;
        this.stateHolder = reportingFeatureProvider;
    }

    /**
     * Returns the constructor's AppComponent, the same instance each time.
     */
    public AppComponent getAppComponent() {
        return container;
    }

    /** A fragment's view models come from the same factory as its activity's. */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Hands back whatever the stored ReportingFeatureProvider returns; this class adds no
        // factory logic of its own.
        return stateHolder.getHiltInternalFactoryFactory();
    }
}
