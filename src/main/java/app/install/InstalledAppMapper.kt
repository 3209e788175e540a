package app.install

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.domain.AppInfo

/**
 * Mode 0 maps an installed app to [AppInfo]; any other mode tells whether the app is to be left out
 * (system apps that are not allowed, and this app itself).
 */
internal class InstalledAppMapper(
    val installTimeProvider: InstallTimeProvider,
    val mode: Int,
) : Function1<ApplicationInfo, Any> {

    override fun invoke(appInfo: ApplicationInfo): Any {
        when (mode) {
            0 -> {
                val packageName = appInfo.packageName
                val name = appInfo.loadLabel(installTimeProvider.application.packageManager).toString()
                // A package that cannot be found at lookup keeps the app in the result with a null
                // update time instead of dropping it.
                val lastUpdateTime = try {
                    installTimeProvider.packageManager.value.getPackageInfo(packageName, 0).lastUpdateTime
                } catch (exception: PackageManager.NameNotFoundException) {
                    exception.printStackTrace()
                    null
                }

                return AppInfo(name, packageName, lastUpdateTime)
            }

            else -> {
                // && binds tighter than ||, so this app's own package is always left out, system
                // or not; a system or updated system app is kept only when listed in
                // systemPackages.
                return (appInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0 &&
                    !installTimeProvider.systemPackages.contains(appInfo.packageName) ||
                    appInfo.packageName == "screen.time.tracker.digital.health"
            }
        }
    }
}
