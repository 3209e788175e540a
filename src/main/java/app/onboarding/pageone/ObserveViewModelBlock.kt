/*
 * Starts page one's state job in the scope it is handed, so the job lives as long as that scope.
 */
package app.onboarding.pageone

import com.garlano.digital_health_android.ui.screens.onboarding.pageone.OnBoardingPageOneFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Collects page one's events while its view is started. */
class ObserveViewModelBlock(private val fragment: OnBoardingPageOneFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // launch returns at once, so invoke does not wait for the job.
        scope.launch { ObservePageStateJob(fragment).run() }
    }
}
