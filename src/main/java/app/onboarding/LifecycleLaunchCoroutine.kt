/*
 * Collects onboarding events only while the fragment's view is at least STARTED.
 */
package app.onboarding

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.digital_health_android.ui.screens.onboarding.pagethree.OnBoardingPageThreeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.lifecycleLaunchCoroutine(fragment: OnBoardingPageThreeFragment) {
    fragment
            .viewLifecycleOwner
            .repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { usageStateObserver(fragment) }
            }
}
