package app.home.tasks

import androidx.lifecycle.f0
import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfAppsDialogFragment

internal class CollectAppsOnLifecycleJob(
    private val fragment: ListOfAppsDialogFragment
) {

    suspend fun run() {
        // viewLifecycleOwner throws IllegalStateException while the fragment has no view.
        f0.l(fragment.viewLifecycleOwner, ListOfAppsLoadLambda(fragment))
    }
}
