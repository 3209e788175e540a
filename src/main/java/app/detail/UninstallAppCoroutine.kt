/*
 * Opens the system uninstall dialog for the item shown on the detail screen, using its title as
 * the package name. The casts throw if the flow value or the provider has another type.
 */
package app.detail

import android.content.Intent
import android.net.Uri
import app.install.InstallTimeProvider
import data.model.UsageChartItem

internal suspend fun AppDetailViewModel.uninstallAppCoroutine() {
    val fromFlow = appDetailInfo.value
    val packageName = (fromFlow as UsageChartItem).title
    val instance = appUsageMapper.provider as InstallTimeProvider
    val uri = Uri.parse("package:" + packageName)
    val dialogIntent = Intent("android.intent.action.DELETE", uri)
    // NEW_TASK is required because the dialog is started from the application context, not from an
    // activity.
    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    instance.application.startActivity(dialogIntent)
}
