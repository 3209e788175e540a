/*
 * Swaps which of two views is shown, and finds an activity's navigation controller through
 * ActivityUtils.
 */
package app.utils

import android.app.Activity
import android.view.View
import androidx.navigation.NavController
import navigation.ActivityUtils

/** Hides [hidden] and shows [shown]. */
fun setTo2Rv(hidden: View, shown: View) {
    hidden.visibility = View.GONE
    shown.visibility = View.VISIBLE
}

fun Activity.navController(): NavController = ActivityUtils.findNavController(this)
