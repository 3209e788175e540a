/*
 * A function object whose mode chooses what invoke returns to the detail activity: 0 a new
 * PermissionBannerController, 1 Unit after starting callbackCoroutine on the view model's scope, 2
 * to 4 the activity's view model factory, store or creation extras, and any other value a new
 * SettingsLauncher for the application. Every call to mode 0 or the default builds a new object.
 */
package app.detail

import androidx.lifecycle.viewModelScope
import app.banner.PermissionBannerController
import app.launcher.SettingsLauncher
import com.garlano.digital_health_android.ui.screens.main.appdetail.AppDetailActivity
import kotlinx.coroutines.launch

class AppDetailLazyProvider(
    val activity: AppDetailActivity,
    val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val checker = activity.appNotificationsPermissionsStateChecker
                val bannerModel = activity.viewModel.permissionBannerModel
                return PermissionBannerController(activity, activity, checker, bannerModel)
            }
            1 -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { viewModel.callbackCoroutine() }
                return Unit
            }
            2 -> return activity.defaultViewModelProviderFactory
            3 -> return activity.viewModelStore
            4 -> return activity.defaultViewModelCreationExtras
            else -> {
                val application = activity.application
                return SettingsLauncher(application)
            }
        }
    }
}
