package app.statistics

import android.content.Context
import android.content.pm.PackageManager

/**
 * Looks up the names installed apps show. A package that is not installed keeps its package name.
 */
class StatsRepository(private val context: Context) {

    fun getApplicationName(packageName: String): String {
        val packageManager = context.packageManager
        return try {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0))
                .toString()
        } catch (e: PackageManager.NameNotFoundException) {
            packageName
        }
    }
}
