/*
 * Collects page-two events only while the fragment's view is STARTED or later: repeatOnLifecycle
 * cancels the collector below STARTED and relaunches it on return.
 */
package app.onboarding2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.digital_health_android.ui.screens.onboarding.pagetwo.OnBoardingPageTwoFragment
import kotlinx.coroutines.launch

class PageTwoLifecycleStarter(private val fragment: OnBoardingPageTwoFragment) {
    suspend fun run() {
        val owner = fragment.getViewLifecycleOwner()
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { PageTwoStateCollector(fragment).run() }
        }
    }
}
