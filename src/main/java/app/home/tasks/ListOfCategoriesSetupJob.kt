package app.home.tasks

import com.garlano.digital_health_android.ui.screens.main.home.base.ListOfCategoriesDialogFragment

internal class ListOfCategoriesSetupJob(private val fragment: ListOfCategoriesDialogFragment) {

    suspend fun run() {
        // Delegates entirely to the class-level observeCategoriesState for this fragment.
        ListOfCategoriesDialogFragment.observeCategoriesState(fragment)
    }
}
