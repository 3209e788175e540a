package remoteconfig

import callbacks.MultiActionCallback
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.channels.Channel
import listeners.FunctionListenerAdapter

class RemoteConfigFetcher(private val listener: AnalyticsLogger) {

    // Applies the fetch settings, starts a traced fetch and waits until a callback signals the channel.
    suspend fun fetch() {
        // The success and failure listeners both signal the channel, so the receive below
        // resumes once the fetch completes.
        val channel = Channel<Boolean>(Channel.RENDEZVOUS)
        val builder = FirebaseRemoteConfigSettings.Builder()
        // At most one network fetch per hour; a fetch gives up after 5 seconds.
        builder.setMinimumFetchIntervalInSeconds(3600L)
        builder.setFetchTimeoutInSeconds(5L)
        val p0 = this.listener
        val remoteConfig = p0.remoteConfig
        val settings = builder.build()
        remoteConfig.setConfigSettingsAsync(settings)
        val trace = FirebasePerformance.getInstance().newTrace("REMOTE_CONFIG_FETCH")
        trace.start()
        val task = remoteConfig.fetchAndActivate()
        val callback = MultiActionCallback(trace, p0, channel, 2)
        task.addOnSuccessListener(FunctionListenerAdapter(callback, 4))
        // A failed fetch ends the wait through the same callback, as a fetch that activated nothing.
        task.addOnFailureListener { callback(false) }
        channel.receive()
    }
}
