package app.launcher

import com.garlano.digital_health_android.ui.screens.launcher.LauncherActivity
import kotlinx.coroutines.CoroutineScope

/** While the launcher is started, its view model's events are handed to it. */
class LauncherLifecycleBlock(val activity: LauncherActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = LauncherFlowCollector(activity).invoke(scope)
}
