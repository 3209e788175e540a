package app.injection;

import android.graphics.Typeface;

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

    /** The screens' medium-weight type: the default family at weight 500. */
    public static Typeface createMediumTypeface(AppComponent component) {
        return Typeface.create(Typeface.DEFAULT, 500, false);
    }

    /** The screens' semibold type: the default family at weight 600. */
    public static Typeface createSemiboldTypeface(AppComponent component) {
        return Typeface.create(Typeface.DEFAULT, 600, false);
    }
}
