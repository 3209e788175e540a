package callbacks

import app.analytics.AnalyticsSender
import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import remoteconfig.AnalyticsLogger

/**
 * Callbacks that take one result, chosen by kind. Kind 2 ends a remote-config fetch: it stops the
 * fetch trace, logs whether new values were activated and hands that on to the waiting channel.
 */
class MultiActionCallback(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : (Any?) -> Unit {

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    override fun invoke(result: Any?) {
        when (kind) {
            else -> {
                val trace = first as Trace
                val logger = second as AnalyticsLogger
                @Suppress("UNCHECKED_CAST")
                val channel = third as SendChannel<Boolean>
                val activated = result as Boolean
                trace.stop()
                AnalyticsSender.logDebug("remoteConfigFetched: activated=$activated")
                // The send suspends until the fetch takes the value, without blocking this thread.
                GlobalScope.launch(Dispatchers.Unconfined) { channel.send(activated) }
            }
        }
    }
}
