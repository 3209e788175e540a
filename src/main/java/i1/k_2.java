package i1;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import java.util.Map;

/**
 * Parts of a component's factory, told apart by kind. Kind 6: the view model factory of an
 * activity or fragment, from the view model classes the component builds and its view model
 * component builder.
 */
public final class k_2 {
    private final int kind;
    private final Object first;
    private final Object second;

    public k_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @SuppressWarnings("unchecked")
    public DefaultViewModelFactories.InternalFactoryFactory factory() {
        if (kind != 6) {
            throw new AssertionError(kind);
        }
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                (Map<Class<?>, Boolean>) first, (ViewModelComponentBuilder) second);
    }
}
