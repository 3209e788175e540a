package app.home.tasks

import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfAppsDialogFragment

/**
 * Delegates entirely to the class-level observeAppsState for this fragment.
 */
internal class ListOfAppsSetupJob(private val fragment: ListOfAppsDialogFragment) {

    suspend fun run() {
        ListOfAppsDialogFragment.observeAppsState(fragment)
    }
}
