/*
 * Runs on each start of the main screen. It may first queue a rating request, then counts the
 * interaction in preferences and sends a show or hide banner event by comparing the count with the
 * activation level.
 */
package app.main.tasks

import androidx.core.content.edit
import app.banner.BannerActivationConfig
import app.permission.NotificationPermissionTracker

class BannerInteractionTracker(private val viewModel: MainViewModel) {
    suspend fun run() {
        viewModel.checkBannerAllowed()
        // A missing key reads as 0, so the first run stores 1.
        val currentTotal = (viewModel.preferencesSource.preferences as NotificationPermissionTracker).prefs
                .getLong("app.usage.total_interactions", 0L) + 1L
        val preferencesSource: NotificationPermissionTracker =
                viewModel.preferencesSource.preferences as NotificationPermissionTracker
        // The default edit applies asynchronously, and the count is saved before any event is
        // sent.
        preferencesSource.prefs.edit {
            putLong("app.usage.total_interactions", currentTotal)
        }
        val activationLevel = (viewModel.preferencesSource.activationConfig as BannerActivationConfig).activationLevel()
        val logger = X9.a_2.b
        // Example: with level 3, counts 1 and 2 hide the banner, 3 logs the first banner, and 4
        // and later show it.
        if (currentTotal < activationLevel.toLong()) {
            if (logger.c(2)) {
                logger.b(
                    2,
                    "Banner",
                    "Interactions ($currentTotal) is below activation level ($activationLevel), will not show banners"
                )
            }
            // The channel has no buffer, so send suspends until EventCollector receives the event.
            viewModel.bannerEvents.send(HideBanner)
        } else {
            if (currentTotal == activationLevel.toLong()) {
                if (logger.c(2)) {
                    logger.b(2, "Banner", "First app banner, will show")
                }
            } else {
                if (logger.c(2)) {
                    logger.b(2, i5.c.J(viewModel.preferencesSource), "Will show banners")
                }
            }
            viewModel.bannerEvents.send(ShowBanner)
        }
    }
}
