/*
 * Ties LauncherLifecycleBlock to the activity's STARTED state; repeatOnLifecycle cancels the block
 * when the activity stops and does not return until the lifecycle is destroyed.
 */
package app.launcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.garlano.digital_health_android.ui.screens.launcher.LauncherActivity

import kotlinx.coroutines.CoroutineScope

class LauncherLifecycleRunner(val activity : LauncherActivity) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs a LauncherLifecycleBlock each time the activity is started.
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, LauncherLifecycleBlock(activity))
    }
}
