/*
 * Acts as a no-argument factory whose result depends on type. Type 0 builds a new
 * NotificationSettingsNavigator from the host activity's application on every call, while any
 * other type returns the fragment.
 */
package app.home.tasks

import com.garlano.digital_health_android.ui.screens.main.home.base.GrantNotificationsPermissionDialogFragment
import permissions.NotificationSettingsNavigator

class DialogFactoryProvider(
    private val fragment: GrantNotificationsPermissionDialogFragment,
    private val type: Int,
) : Function0<Any> {

    override fun invoke(): Any {
       return when (type) {
            // 0 builds the settings navigator, any other type yields the fragment itself.
            0 -> {
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                val app = fragment.requireActivity().application
                NotificationSettingsNavigator(app)
            }
            else -> fragment
        }
    }
}
