/*
 * Restarts the prompt coroutines each time the fragment's view reaches STARTED, and cancels them
 * when it drops below that state.
 */
package rater

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlano.digital_health_android.ui.screens.main.rater.RateAppFragment

internal suspend fun raterLifecycleCoroutine(fragment: RateAppFragment) {
    val owner = fragment.viewLifecycleOwner
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        raterPromptCoroutine(fragment)
    }
}
