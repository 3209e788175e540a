package extensions

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Follows [directions] only when the current destination (or its graph) has the action, so a
 * second tap during a transition does not throw.
 */
fun NavController.navigateSafely(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) navigate(directions)
}

/** Follows the action [actionId] only when the current destination (or its graph) has it. */
fun NavController.navigateSafely(actionId: Int) {
    if (currentDestination?.getAction(actionId) != null) navigate(actionId)
}
