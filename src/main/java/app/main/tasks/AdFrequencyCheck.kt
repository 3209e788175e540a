/*
 * Decides whether enough time has passed since the last usage sync to ask for ad consent again. It
 * reads the stored sync time, loads the consent configuration from remote config, and compares the
 * elapsed minutes with that configuration's threshold. When the threshold is reached it starts a
 * consent request, and a ConsentCallback carries the current time and the configuration on to the
 * next step.
 */
package app.main.tasks

import app.config.ConsentConfiguration
import app.prefetch.SettingsStore
import com.garlano.digital_health_android.JalneZoApplication
import com.garlano.digital_health_android.ui.screens.MainActivity
import com.facebook.internal.w_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class AdFrequencyCheck(private val activity: MainActivity) {
    suspend fun run() {
        val lastUpdateTimestamp = (activity.viewModel.dataStoreDataSource as SettingsStore).getLastDatabaseUpdate()

        // -1 means no sync has been stored yet, so there is nothing to measure against.
        if (lastUpdateTimestamp == -1L) return

        val currentTimeMillis = System.currentTimeMillis()
        // Integer division truncates, so 119,999 ms counts as 1 minute.
        val elapsedMinutes = (currentTimeMillis - lastUpdateTimestamp) / 60_000L
        // Fails when the remote config has not been set up yet
        activity.remoteConfig
        val remoteConfigValue = FirebaseRemoteConfig.getInstance().getValue("CONSENT_CONFIGURATION")
        var adConfig = ConsentConfiguration.DEFAULT
        val source = remoteConfigValue.source
        // Other sources, such as the static one for a missing key, keep DEFAULT; a value that
        // fails to parse also falls back to DEFAULT.
        if (source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT || source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            adConfig = runCatching { w_2.R(remoteConfigValue.asString()) }
                .getOrDefault(adConfig) as ConsentConfiguration
        }

        // Example: with minutes = 60, a sync 59 minutes ago returns here and one 60 minutes ago
        // goes on.
        if (elapsedMinutes < adConfig.minutes) return

        val adManager = JalneZoApplication.instance.adsConsent
        adManager.requestConsent(ConsentCallback(activity, adManager, currentTimeMillis, adConfig))
    }
}
