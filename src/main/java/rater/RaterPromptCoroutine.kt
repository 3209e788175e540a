package rater

import com.garlano.digital_health_android.ui.screens.main.rater.RateAppFragment
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

// Runs the state observer and the event collector side by side
internal suspend fun raterPromptCoroutine(fragment: RateAppFragment) {
    // coroutineScope returns only after both children end, and a failure in one cancels the other.
    coroutineScope {
        launch { raterObserveCoroutine(fragment) }
        launch { raterCollectCoroutine(fragment) }
    }
}
