package Z8;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** The fragment component: serves the fragments' view model factory. */
public interface b_2 extends FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint {
}
