package globalstatistics

import com.garlano.digital_health_android.ui.screens.main.globalstatistics.GlobalStatisticsFragment
import permissions.ApplicationPermissions

/**
 * Zero-argument supplier used by [GlobalStatisticsFragment].
 *
 *  - `0` builds an [ApplicationPermissions] from the host activity's application.
 *  - any other kind returns the fragment itself.
 */
internal class FragmentOwnerSupplier(
    private val fragment: GlobalStatisticsFragment,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        // Runs on every invoke, so the fragment must be attached to an activity; requireActivity
        // throws IllegalStateException otherwise.
        0 -> ApplicationPermissions(fragment.requireActivity().application)
        else -> fragment
    }
}
