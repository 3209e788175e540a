package app.overview

import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Adds no behaviour; suspends for as long as collectUsageState does.
 */
suspend fun TotalUsageFragment.collectStates() = collectUsageState()

/** The screen's launcher starts this block in its scope; the continuation slot is unused. */
class TotalUsageLoader(private val fragment: TotalUsageFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.collectStates()
    }
}
