/*
 * Returns the package names of installed apps, after dropping the apps that InstalledAppMapper
 * rejects in mode 1. The scope argument is not used.
 */
package app.install

import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineScope

internal class PackageNamesLoader(
    val installTimeProvider: InstallTimeProvider,
) : suspend (CoroutineScope) -> HashSet<String> {

    override suspend fun invoke(scope: CoroutineScope): HashSet<String> {
        val installedApplications = installTimeProvider.packageManager.value
            .getInstalledApplications(PackageManager.GET_META_DATA)
        val filter = InstalledAppMapper(installTimeProvider, 1)
        val apps = installedApplications.asSequence().filterNot { filter(it) as Boolean }
        val selector = PackageNameSelector
        // A HashSet, so a package name that appears twice is kept only once.
        val set = HashSet<String>()
        for (app in apps) {
            set.add(selector(app))
        }
        return set
    }
}
