/*
 * Navigation directions from the home screen to the list-of-apps dialog, carrying a ListOfAppsArg
 * under the key "app_list_arg".
 */
package app.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlano.digital_health_android.ui.model.navigation.ListOfAppsArg
import java.io.Serializable
import screen.time.tracker.digital.health.R

data class ToListOfAppsAction(val listOfAppsArg: ListOfAppsArg) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
            // A new Bundle is built on every read. Parcelable is checked first, then Serializable,
            // and a type that is neither throws.
            if (Parcelable::class.java.isAssignableFrom(ListOfAppsArg::class.java)) putParcelable("app_list_arg", listOfAppsArg as Parcelable)
            else if (Serializable::class.java.isAssignableFrom(ListOfAppsArg::class.java)) putSerializable("app_list_arg", listOfAppsArg as Serializable)
            else throw UnsupportedOperationException(ListOfAppsArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
    override val actionId = R.id.action_homeFragment_to_listOfAppsDialogFragment

    /**
     * Labels the output with the action name and calls the field appListArg rather than
     * listOfAppsArg.
     */
    override fun toString(): String = "ActionHomeFragmentToListOfAppsDialogFragment(appListArg=" + listOfAppsArg + ")"
}
