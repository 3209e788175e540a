/*
 * Decides whether to show the app rater, suspending while store reads run on the store's
 * dispatcher. It returns false when the empty check fails or remote config turns the rater off.
 * Otherwise it shows the rater every Nth session, with N taken from remote config or defaulting to
 * 3.
 */
package app.rater

import app.analytics.AnalyticsConfigBuilder
import app.prefetch.PrefetchCount
import app.prefetch.PrefetchEmptyCheck
import app.prefetch.SettingsStore
import kotlinx.coroutines.withContext

class AppRaterShouldShowCoroutine(
    private val holder: AnalyticsConfigBuilder
) {
    suspend fun run(): Boolean {
        val store = holder.store as SettingsStore
        val prefetchEmptyCheck = PrefetchEmptyCheck(store)

        if (!withContext(store.dispatcher) { prefetchEmptyCheck() }) {
            return false
        }

        val appRaterRemoteEnabled = holder.analyticsLogger.remoteConfig.g.d("app_rater_enabled")
        // Only a value whose source is 2 can disable the rater; a value from any other source
        // leaves it enabled.
        if (appRaterRemoteEnabled.source == 2 && !appRaterRemoteEnabled.asBoolean()) {
            val logger = X9.a_2.b
            if (logger.c(2)) {
                logger.b(2, "AppRater", "App rater was disabled by remoteConfig")
            }
            return false
        }

        val setting: Int =
            holder.analyticsLogger.remoteConfig.g.d("num_sessions_to_show_app_rater")
                .let { if (it.source == 2) it.asLong().toInt() else 3 }

        val countStore = holder.store as SettingsStore
        val sessionCount: Int = withContext(countStore.dispatcher) {
            PrefetchCount(countStore)() }

        // Checked before the modulo, so a setting of 0 means always show and never divides by
        // zero.
        if (setting == 0) {
            return true
        }
        if (sessionCount == 0) {
            return false
        }
        // With a setting of 3, sessions 3 and 6 show the rater while sessions 4 and 5 do not.
        val show = sessionCount % setting == 0
        val logger = X9.a_2.b
        if (logger.c(2)) {
            logger.b(2, "AppRater", "Will show app rater? $show")
        }
        return show
    }
}
