package app.fragment

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import java.lang.reflect.Method

/** Fragment helpers: the state checks of the Hilt fragments, a navigation step and a reflective call. */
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

    /** Calls the method of the class on the receiver; null when it is not of that class or the call fails. */
    @JvmStatic
    fun invokeMethod(type: Class<*>, method: Method, receiver: Any?, vararg args: Any?): Any? {
        val target = receiver?.takeIf { type.isInstance(it) } ?: return null
        return runCatching { method.invoke(target, *args) }.getOrNull()
    }
}
