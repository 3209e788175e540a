/*
 * Picks from the activity by selector: 0 gives the view-model factory, 1 the store, anything else
 * the creation extras.
 */
package app.launcher

import com.garlano.digital_health_android.ui.screens.launcher.LauncherActivity

class LauncherStoreProvider(val activity : LauncherActivity, val selector: Int) : () -> Any
{
    override fun invoke() : Any = when (selector)
    {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
