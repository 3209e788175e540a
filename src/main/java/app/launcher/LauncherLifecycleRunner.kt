package app.launcher

import androidx.lifecycle.f0

import com.garlano.digital_health_android.ui.screens.launcher.LauncherActivity

import kotlinx.coroutines.CoroutineScope

class LauncherLifecycleRunner(val activity : LauncherActivity) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        // Hands the activity lifecycle and a LauncherLifecycleBlock for it to f0.k.
        f0.k(
            activity.lifecycle,
            LauncherLifecycleBlock(activity)
        )
    }
}
