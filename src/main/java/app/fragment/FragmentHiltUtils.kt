package app.fragment

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/** Fragment helpers: the state checks of the Hilt fragments and a navigation step. */
object FragmentHiltUtils {

    @JvmStatic
    fun checkState(condition: Boolean, message: String) {
        check(condition) { message }
    }

    /** Follows [directions] from the current destination of [navController]. */
    @JvmStatic
    fun navigate(navController: NavController, directions: NavDirections) {
        navController.navigate(directions)
    }

    /** Follows the action or destination [resId] with [args]. */
    @JvmStatic
    fun navigate(navController: NavController, resId: Int, args: Bundle) {
        navController.navigate(resId, args)
    }
}
