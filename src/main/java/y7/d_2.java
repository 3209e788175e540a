/*
 * Subclasses provide injectMembers and in return get one-time injection, a component manager built
 * on first use and a saved-state holder tied to the activity's lifetime. The constructor's
 * listener calls inject, inject calls generatedComponent, and generatedComponent builds the
 * manager. onCreate asks the same manager for the holder, and onDestroy clears it.
 */
package y7;

import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The app's injected activity: its activity component is built from the application's component
 * once a context is available, its fields are injected before onCreate, and `by viewModels()`
 * builds view models through the component's view model providers.
 */
public abstract class d_2 extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Volatile so that the unlocked first check in componentManager sees a fully built manager
     * written by another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injectMembers runs, so a repeated context-available callback injects nothing a
     * second time.
     */
    private boolean injected = false;

    protected d_2() {
        super();
        // Injection waits for this callback because during construction the activity has no
        // context yet to build the component from.
        addOnContextAvailableListener(context -> inject());
    }

    /** Hands this activity to its component's injector. */
    protected abstract void injectMembers(Object component);

    private void inject() {
        if (!injected) {
            injected = true;
            injectMembers(generatedComponent());
        }
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an application that is a GeneratedComponentManager has a component to ask;
        // otherwise the holder stays null and onDestroy skips it.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Checked again inside the lock so that two threads arriving together build one manager,
        // not two.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
