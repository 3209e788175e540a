/*
 * Implements d9.c's get by passing each call on to Hilt's lifecycle-module factory for the
 * activity-retained lifecycle.
 */
package J7;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

/** Provides a new lifecycle for an activity-retained component. */
public final class a_2 implements d9.c<ActivityRetainedLifecycle> {
    @Override
    public ActivityRetainedLifecycle get() {
        // Nothing is cached here, so every call returns whatever the factory yields.
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
