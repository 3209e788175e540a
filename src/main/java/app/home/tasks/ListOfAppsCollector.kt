/*
 * Receives flow values and handles them by type. Type 0 treats each value as the apps argument for
 * the dialog's list. Any other type treats each value as a request to open one app's detail
 * screen.
 */
package app.home.tasks

import com.garlano.digital_health_android.ui.model.navigation.ListOfAppsArg
import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfAppsDialogFragment
import app.fragment.FragmentHiltUtils
import kotlinx.coroutines.flow.FlowCollector
import navigation.ActivityUtils

class ListOfAppsCollector(
    private val fragment: ListOfAppsDialogFragment,
    private val type: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type) {
            // 0 shows the list of apps, any other type handles navigation events.
            0 -> {
                (value as ListOfAppsArg?)?.let {
                    // A null value or a missing adapter skips the update. A value of another type
                    // fails the cast with ClassCastException.
                    fragment.adapter?.submitList(it.apps)
                }
            }
            else -> {
                (value as NavigateToDetailScreen?)?.let { event ->
                    val activity = fragment.requireActivity()
                    // Finds the NavController from the host activity and navigates with an action
                    // that carries the event's AppDetailArg.
                    FragmentHiltUtils.navigate(
                        ActivityUtils.findNavController(activity),
                        NavigateToAppDetailAction(event.appDetailArg)
                    )
                }
            }
        }
    }
}
