/*
 * Handles clicks on a settings screen by navigating the fragment's nav controller up one
 * destination, whatever type value the listener was built with.
 */
package app.settings2

import android.view.View
import androidx.navigation.fragment.findNavController
import com.garlano.digital_health_android.ui.screens.main.settings.SettingsFragment

class SettingsClickListener(
    private val fragment: SettingsFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (type) {

            0 -> fragment.findNavController().navigateUp()

            else -> fragment.findNavController().navigateUp()
        }
    }
}
