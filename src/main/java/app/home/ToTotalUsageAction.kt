/*
 * A navigation step from the home screen to the total usage screen that carries the period
 * argument as a serializable under a fixed key.
 */
package app.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg
import screen.time.tracker.digital.health.R

/** Opens the total usage screen for the period shown. */
data class ToTotalUsageAction(val totalUsageArg: TotalUsageArg) : NavDirections {
    /**
     * Each read builds a new bundle.
     */
    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("total_usage_arg", totalUsageArg) }

    override val actionId = R.id.action_homeFragment_to_totalUsageFragment
}
