package remoteconfig

import app.analytics.AnalyticsSender
import app.banner.BannerActivationConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Gives the app's remote config, opened on first use, together with the analytics sender that
 * reports on it.
 */
class AnalyticsLogger(val analyticsSender: AnalyticsSender) : BannerActivationConfig {
    val remoteConfig: FirebaseRemoteConfig by lazy(RemoteConfigProvider.INSTANCE)

    /** The remote "banner_activation_level"; 0 while the config holds none. */
    override fun activationLevel(): Int = remoteConfig.getLong("banner_activation_level").toInt()
}
