/*
 * Lists installed apps and returns them as a set of AppInfo. Apps that InstalledAppMapper rejects
 * in mode 1 are dropped, and the rest are mapped in mode 0. The scope argument is not used.
 */
package app.install

import android.content.pm.PackageManager
import app.domain.AppInfo
import kotlinx.coroutines.CoroutineScope

internal class FilteredPackageNamesLoader(
    val installTimeProvider: InstallTimeProvider,
) : suspend (CoroutineScope) -> HashSet<AppInfo> {

    override suspend fun invoke(scope: CoroutineScope): HashSet<AppInfo> {
        val installedApplications = installTimeProvider.packageManager.value
            .getInstalledApplications(PackageManager.GET_META_DATA)
        val filter = InstalledAppMapper(installTimeProvider, 1)
        // asSequence keeps the filtering lazy, so each app is tested only as the loop reaches it.
        val apps = installedApplications.asSequence().filterNot { filter(it) as Boolean }
        val mapper = InstalledAppMapper(installTimeProvider, 0)
        val set = HashSet<AppInfo>()
        for (app in apps) {
            set.add(mapper(app) as AppInfo)
        }
        return set
    }
}
