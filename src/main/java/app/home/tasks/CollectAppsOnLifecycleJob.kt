/*
 * Starts ListOfAppsLoadLambda for the fragment each time its view lifecycle reaches CREATED.
 * repeatOnLifecycle cancels the block when the view falls below that state, and returns only once
 * the view lifecycle is destroyed.
 */
package app.home.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfAppsDialogFragment

internal class CollectAppsOnLifecycleJob(
    private val fragment: ListOfAppsDialogFragment
) {

    suspend fun run() {
        @Suppress("UNCHECKED_CAST")
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.CREATED, ListOfAppsLoadLambda(fragment, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
