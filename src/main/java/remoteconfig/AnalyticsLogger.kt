package remoteconfig

import app.analytics.AnalyticsSender
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Gives the app's remote config, opened on first use, together with the analytics sender that
 * reports on it.
 */
class AnalyticsLogger(val analyticsSender: AnalyticsSender) {
    val remoteConfig: FirebaseRemoteConfig by lazy(RemoteConfigProvider.INSTANCE)
}
