/*
 * A single click listener shared by several detail-screen buttons, with mode choosing the action:
 * 0 opens settings through the activity's launcher, 1 runs detailButtonClickCoroutine on the view
 * model's scope, and any other value closes the activity.
 */
package app.detail

import android.view.View
import androidx.lifecycle.viewModelScope
import com.garlano.digital_health_android.ui.screens.main.appdetail.AppDetailActivity
import kotlinx.coroutines.launch

class AppDetailClickListener(
    val activity: AppDetailActivity,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.settingsLauncher.launch()
            }
            1 -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { viewModel.detailButtonClickCoroutine() }
            }
            else -> {
                activity.finish()
            }
        }
    }
}
