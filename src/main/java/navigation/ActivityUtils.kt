package navigation

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** Activity helpers: the controller of the nav host it shows, and failures as one line. */
object ActivityUtils {

    @JvmStatic
    fun findNavController(activity: Activity): NavController =
        (activity as FragmentActivity).supportFragmentManager.fragments
            .firstNotNullOf { it as? NavHostFragment }.navController

    /** A throwable's class and message, as one line. */
    @JvmStatic
    fun describe(throwable: Throwable): String = throwable.javaClass.name + ": " + throwable.message
}
