/*
 * Turns a tapped app into a detail-screen request. It reads the saved list argument, picks a day
 * or week AppDetailArg for the app's applicationId and the selected timestamp, and sends the
 * request on the view model's channel.
 */
package app.home.tasks

import com.garlano.digital_health_android.ui.model.navigation.AppDetailArg
import data.model.AppUsageUI

internal class NavigateToAppDetailJob(
    private val viewModel: ListOfAppsViewModel,
    private val app: AppUsageUI
) {

    suspend fun run() {

        // If no list argument is saved, nothing is sent.
        val arg = viewModel.args.value ?: return

        val timestampOfTimeSelected = arg.timestampOfTimeSelected

        // The first time type opens the day detail, every other one the week detail.
        val result = when (arg.timeType.ordinal) {
            0 -> AppDetailArg.Day(app.applicationId, timestampOfTimeSelected)
            else -> AppDetailArg.Week(app.applicationId, timestampOfTimeSelected)
        }

        // Suspends until a collector of the channel takes the event.
        viewModel.eventChannel.send(NavigateToDetailScreen(result))
    }
}
