package app.injection;

import app.coroutine.DispatcherFactory;

import javax.inject.Provider;

/**
 * The app's singleton component, as Hilt generates it for the application: it keeps the modules
 * and the providers of the app-wide bindings that the entry points read.
 */
public final class AppComponent {
    public final DispatcherFactory dispatcherProvider;
    // Provides the app's UsageRepository.
    public final Provider preferencesStore;

    public AppComponent(DispatcherFactory dispatcherProvider, Provider preferencesStore) {
        this.dispatcherProvider = dispatcherProvider;
        this.preferencesStore = preferencesStore;
    }
}
