package app.injection;

import app.coroutine.DispatcherModule;

import javax.inject.Provider;

/**
 * The app's singleton component, as Hilt generates it for the application: it keeps the modules
 * and the providers of the app-wide bindings that the entry points read.
 */
public final class AppComponent {
    public final DispatcherModule dispatcherProvider;
    // Provides the app's UsageRepository.
    public final Provider preferencesStore;

    public AppComponent(DispatcherModule dispatcherProvider, Provider preferencesStore) {
        this.dispatcherProvider = dispatcherProvider;
        this.preferencesStore = preferencesStore;
    }
}
