/*
 * Maps an installed app's ApplicationInfo to its package name.
 */
package app.install

import android.content.pm.ApplicationInfo

internal object PackageNameSelector : (ApplicationInfo) -> String {

    override fun invoke(appInfo: ApplicationInfo): String = appInfo.packageName
}
