package i1;

import androidx.lifecycle.SavedStateHandle;
import app.injection.AppComponent;
import app.injection.AppModuleHolder;
import app.injection.AppViewModel;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/** Builds the view model component for one view model, from the saved state it is created with. */
public final class r_2 implements ViewModelComponentBuilder {
    private final AppComponent singletonComponent;
    private final AppModuleHolder retainedComponent;
    private SavedStateHandle savedStateHandle;

    public r_2(AppComponent singletonComponent, AppModuleHolder retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public r_2 savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = h9.j_2.g(handle);
        return this;
    }

    @Override
    public r_2 viewModelLifecycle(ViewModelLifecycle lifecycle) {
        h9.j_2.g(lifecycle);
        return this;
    }

    @Override
    public ViewModelComponent build() {
        h9.j_2.i(savedStateHandle != null, SavedStateHandle.class.getCanonicalName() + " must be set");
        return new AppViewModel(singletonComponent, retainedComponent, savedStateHandle);
    }
}
