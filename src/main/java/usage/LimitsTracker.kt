package usage

import android.app.Application
import android.app.usage.UsageStatsManager
import android.content.Context
import app.date.DateBoundaries

/** The app's usage-limit tracking, bound in the component over the application and its day boundaries. */
class LimitsTracker(val application: Application, val timestampDataSource: DateBoundaries) {
    /** The day boundaries (zone and clock) the tracking windows are cut by. */
    val boundaries: DateBoundaries get() = timestampDataSource

    /** The system's usage statistics, fetched on first use. */
    val usageStatsManager: Lazy<UsageStatsManager> =
        lazy { application.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager }
}
