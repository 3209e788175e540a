package navigation

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The navigation of an activity: the controller of the nav host it shows. */
object ActivityUtils {

    @JvmStatic
    fun findNavController(activity: Activity): NavController =
        (activity as FragmentActivity).supportFragmentManager.fragments
            .firstNotNullOf { it as? NavHostFragment }.navController
}
