/*
 * View-model component that keeps the singleton AppComponent and the SavedStateHandle and creates
 * nineteen SwitchingProvider instances, numbered 0 to 18, each tied to this component.
 * getHiltViewModelMap pairs the providers by position with SwitchingProvider.VIEW_MODEL_CLASSES.
 * The assisted map is always empty. The two getters return the constructor inputs unchanged.
 */
package app.injection;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AppViewModel implements Z8.e_2, c9.a_2 {
    public final SwitchingProvider actionHandler0;
    public final SwitchingProvider actionHandler1;
    public final SwitchingProvider actionHandler10;
    public final SwitchingProvider actionHandler11;
    public final SwitchingProvider actionHandler12;
    public final SwitchingProvider actionHandler13;
    public final SwitchingProvider actionHandler14;
    public final SwitchingProvider actionHandler15;
    public final SwitchingProvider actionHandler16;
    public final SwitchingProvider actionHandler17;
    public final SwitchingProvider actionHandler18;
    public final SwitchingProvider actionHandler2;
    public final SwitchingProvider actionHandler3;
    public final SwitchingProvider actionHandler4;
    public final SwitchingProvider actionHandler5;
    public final SwitchingProvider actionHandler6;
    public final SwitchingProvider actionHandler7;
    public final SwitchingProvider actionHandler8;
    public final SwitchingProvider actionHandler9;
    public final AppComponent container;
    public final SavedStateHandle viewModelStore;

    /**
     * The AppModuleHolder argument is not stored; only the container and the SavedStateHandle are
     * kept.
     */
    public AppViewModel(AppComponent appComponent, AppModuleHolder appModuleHolder, SavedStateHandle c0Var) {
        this.container = appComponent;
        this.viewModelStore = c0Var;
        // Each provider gets the shared container, this component and its id. The id is also its
        // slot in getHiltViewModelMap, so id 5 pairs with VIEW_MODEL_CLASSES[5]. Adding a view
        // model means adding a field, an id and an array slot in the same order.
        this.actionHandler0 = new SwitchingProvider(appComponent, this, 0);
        this.actionHandler1 = new SwitchingProvider(appComponent, this, 1);
        this.actionHandler2 = new SwitchingProvider(appComponent, this, 2);
        this.actionHandler3 = new SwitchingProvider(appComponent, this, 3);
        this.actionHandler4 = new SwitchingProvider(appComponent, this, 4);
        this.actionHandler5 = new SwitchingProvider(appComponent, this, 5);
        this.actionHandler6 = new SwitchingProvider(appComponent, this, 6);
        this.actionHandler7 = new SwitchingProvider(appComponent, this, 7);
        this.actionHandler8 = new SwitchingProvider(appComponent, this, 8);
        this.actionHandler9 = new SwitchingProvider(appComponent, this, 9);
        this.actionHandler10 = new SwitchingProvider(appComponent, this, 10);
        this.actionHandler11 = new SwitchingProvider(appComponent, this, 11);
        this.actionHandler12 = new SwitchingProvider(appComponent, this, 12);
        this.actionHandler13 = new SwitchingProvider(appComponent, this, 13);
        this.actionHandler14 = new SwitchingProvider(appComponent, this, 14);
        this.actionHandler15 = new SwitchingProvider(appComponent, this, 15);
        this.actionHandler16 = new SwitchingProvider(appComponent, this, 16);
        this.actionHandler17 = new SwitchingProvider(appComponent, this, 17);
        this.actionHandler18 = new SwitchingProvider(appComponent, this, 18);
    }

    public AppComponent getSingletonComponent() {
        return container;
    }

    public SavedStateHandle getSavedStateHandle() {
        return viewModelStore;
    }

    /** The provider of each view model this component builds, by the view model's class name. */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        // The array order must follow the ids given in the constructor, because position i alone
        // links a provider to its name.
        SwitchingProvider[] handlers = {actionHandler0, actionHandler1, actionHandler2, actionHandler3,
                actionHandler4, actionHandler5, actionHandler6, actionHandler7, actionHandler8, actionHandler9,
                actionHandler10, actionHandler11, actionHandler12, actionHandler13, actionHandler14,
                actionHandler15, actionHandler16, actionHandler17, actionHandler18};
        Map<String, javax.inject.Provider<ViewModel>> byName = new HashMap<>();
        // VIEW_MODEL_CLASSES needs at least nineteen entries, or this loop throws
        // ArrayIndexOutOfBoundsException. A name repeated there keeps only the later provider.
        for (int i = 0; i < handlers.length; i++) {
            byName.put(SwitchingProvider.VIEW_MODEL_CLASSES[i], (javax.inject.Provider) handlers[i]);
        }
        // A new map is built on every call, and the name-keyed map is passed to the d9.b_2
        // constructor, whose instance is returned.
        return new d9.b_2<>(byName);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Collections.emptyMap is immutable, so callers cannot register assisted factories through
        // it.
        return Collections.emptyMap();
    }
}
