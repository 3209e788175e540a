package app.usecase

import app.install.InstallTimeProvider
import app.threading2.IoDispatcher
import kotlinx.coroutines.withContext
import util.DateFormatter

/** The date an app was installed, written for the detail screen; null when it is not installed. */
class AppCategoryUseCase {
    lateinit var first: InstallTimeProvider
    lateinit var second: IoDispatcher

    suspend fun getAppCategory(applicationId: String): String? = withContext(second) {
        first.getFirstInstallTime(applicationId)?.let { DateFormatter.format(it) }
    }
}
