/*
 * Hands the fragment's view lifecycle owner and a GrantNotificationsPermissionCollector for that
 * fragment to f0.l, and suspends for as long as that call does.
 */
package app.home.tasks

import androidx.lifecycle.f0
import com.garlano.digital_health_android.ui.screens.main.home.base.GrantNotificationsPermissionDialogFragment

internal class CollectPermissionOnLifecycleJob(
    private val fragment: GrantNotificationsPermissionDialogFragment
) {

    suspend fun run() {
        f0.l(fragment.viewLifecycleOwner, GrantNotificationsPermissionCollector(fragment))
    }
}
