/*
 * Component holder that keeps the AppComponent and builds activity components against itself. It
 * serves the retained lifecycle from a d9.c created once per holder.
 */
package app.injection;

public final class AppModuleHolder implements a9.a_2, a9.e_2, c9.a_2 {
    public final AppComponent container;
    /**
     * A reference to this holder, held as a field.
     */
    public final AppModuleHolder self = this;
    public final d9.c lazyModule = d9.a_2.a(new J7.a_2());

    public AppModuleHolder(AppComponent appComponent) {
        this.container = appComponent;
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        // Passes both the container and this holder, so each activity component is built against
        // this holder.
        return AppComponent.activityComponentBuilder(container, this);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // Casts whatever lazyModule returns; it must be an ActivityRetainedLifecycle or the cast
        // throws ClassCastException.
        return (dagger.hilt.android.ActivityRetainedLifecycle) lazyModule.get();
    }
}
