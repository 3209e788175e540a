package com.garlano.digital_health_android;

import android.app.Application;
import androidx.annotation.CallSuper;
import app.injection.AppComponent;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Injection base of JalneZoApplication: owns the singleton component, built once from the
 * application, and injects the application's fields in onCreate before the subclass's body runs.
 */
public abstract class Hilt_JalneZoApplication extends Application implements GeneratedComponentManager<Object> {
    private boolean injected = false;
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(() -> new AppComponent(Hilt_JalneZoApplication.this));

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((AppComponent) generatedComponent()).injectJalneZoApplication((JalneZoApplication) this);
        }
        super.onCreate();
    }
}
