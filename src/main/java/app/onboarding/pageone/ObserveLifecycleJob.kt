/*
 * Runs ObserveViewModelBlock each time the fragment's view lifecycle reaches STARTED and cancels
 * it on STOPPED; run suspends until that lifecycle is destroyed.
 */
package app.onboarding.pageone

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.digital_health_android.ui.screens.onboarding.pageone.OnBoardingPageOneFragment

class ObserveLifecycleJob(val fragment: OnBoardingPageOneFragment) {

    suspend fun run() {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, ObserveViewModelBlock(fragment))
    }
}
