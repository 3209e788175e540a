package Z8;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** The activity component: serves the activities' view model factory. */
public interface a_2 extends ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint {
}
