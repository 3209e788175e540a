package app.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garlano.digital_health_android.ui.model.navigation.ListOfCategoriesArg
import screen.time.tracker.digital.health.R

/** Opens the list-of-categories dialog with the ranking of the period shown. */
data class ToListOfCategoriesAction(val listOfCategoriesArg: ListOfCategoriesArg) : NavDirections {
    // The dialog's view model reads the argument under this key.
    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("categories_list_arg", listOfCategoriesArg) }

    override val actionId = R.id.action_homeFragment_to_listOfCategoriesDialogFragment
}
