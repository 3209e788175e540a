/*
 * Builds one object for a home fragment on each call, chosen by mode: 0 gives a notification
 * permission helper, 1 gives the fragment itself, and any other mode gives a usage stats provider.
 */
package app.home

import android.app.Application
import permission.notifications.NotificationPermissionHelper
import app.usage.UsageStatsProvider
import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment

internal class HomeFragmentProvider(
    val fragment: HomeFragment,
    val mode: Int,
) : Function0<Any> {

    override fun invoke(): Any {
        return when (mode) {
            // Modes 0 and other call requireActivity, so the fragment must be attached to an
            // activity when invoked.
            0 -> NotificationPermissionHelper(
                fragment,
                fragment.requireActivity(),
                fragment.appNotificationsPermissionsStateChecker,
                fragment.viewModel.dataStoreDataSource,
            )

            1 -> fragment

            else -> {
                val application: Application = with(fragment.requireActivity()) { application }
                UsageStatsProvider(application)
            }
        }
    }
}
