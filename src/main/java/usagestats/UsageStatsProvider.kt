package usagestats

import android.app.Application
import android.content.Intent
import android.provider.Settings

/** Opens the system screen where the user grants this app usage access. */
class UsageStatsProvider(private val application: Application) {

    fun requestPermission() {
        // Started from the application, so the settings screen needs a task of its own.
        application.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun refresh() = requestPermission()
}
