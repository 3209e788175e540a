package usagestats

import android.app.Application
import android.content.Intent
import android.provider.Settings

/** Leads the user to the system's usage-access settings, where the app is granted usage access. */
class UsageStatsProvider(private val application: Application) {
    fun refresh() {
        application.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
