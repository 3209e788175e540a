package unusedapps

import android.content.Context
import android.content.Intent
import app.date.DateBoundaries
import app.usage2.UsageRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Picks at random an app the launcher shows that has no stored usage in the last seven days (today
 * included) and was installed before them; null when there is none. The app itself never counts.
 */
class UnusedAppHelper(
    private val context: Context,
    private val usageRepository: UsageRepository,
    private val clock: DateBoundaries,
    val dispatcher: CoroutineDispatcher
) {
    suspend fun getUnusedAppPackageName(): String? {
        val since = clock.startOfSixBefore()
        val used = usageRepository.usageDays(since, clock.now()).mapTo(HashSet()) { it.applicationId }
        val packageManager = context.packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return packageManager.queryIntentActivities(launcher, 0)
            .map { it.activityInfo.packageName }
            .distinct()
            .filter {
                it != context.packageName && it !in used &&
                    packageManager.getPackageInfo(it, 0).firstInstallTime < since
            }
            .randomOrNull()
    }
}
