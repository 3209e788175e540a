/*
 * A factory function whose kind, fixed at construction, picks what invoke returns. Kind 0 returns
 * a new NotificationPermissionHelper, kind 1 returns the fragment itself, and any other kind
 * returns a new UsageStatsProvider. Kinds 0 and 2 call requireActivity, which throws if the
 * fragment is not attached.
 */
package app.overview

import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment
import permission.notifications.NotificationPermissionHelper
import usagestats.UsageStatsProvider

class TotalUsageProvider(
    val fragment: TotalUsageFragment,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> NotificationPermissionHelper(
                fragment,
                fragment.requireActivity(),
                fragment.appNotificationsPermissionsStateChecker,
                fragment.viewModel.dataStoreDataSource
            )
            1 -> fragment
            else -> UsageStatsProvider(fragment.requireActivity().application)
        }
    }
}
