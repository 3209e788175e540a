package app.home

import androidx.datastore.preferences.core.edit
import androidx.room.Room
import app.analytics.AnalyticsConfigBuilder
import app.analytics.AnalyticsSender
import app.database.DatabaseCallback
import app.date.DateBoundaries
import app.date.TimestampInfoExtractor
import app.install.InstallTimeProvider
import app.permission.NotificationPermissionTracker
import app.prefetch.SettingsStore
import app.scheduling.AnalyticsPreferences
import app.state.ScreenHolder
import app.statistics.StatsRepository
import app.statistics.UsageStatsRepository
import app.store.AppCategoryRepository
import app.streak.StreakCalculator
import app.threading2.IoDispatcher
import app.usage.UsageBucketer
import app.usage.calculators.HighestUsageCalculator
import app.usage.calculators.MostUsedAppCalculator
import app.usage.calculators.MostUsedAppsCalculator
import app.usage.entity.AppUsageHourlyEntity
import chart.data.UsageLoader
import com.garlano.digital_health_android.datasources.storage.room.database.AppRoomDatabase
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import usage.histogram.UsageHistogram
import app.usage2.UsageRepository as RowRepository
import app.coroutine.state.UsageHistogram as PeriodHistogram
import java.time.ZoneId

/** The usage screens' sources over an in-memory database holding the given hourly rows. */
class UsageRowsFixture(hourly: List<AppUsageHourlyEntity>) {
    val app = RuntimeEnvironment.getApplication()
    val dates = DateBoundaries(ZoneId.systemDefault())
    val io = IoDispatcher(Dispatchers.IO)
    val extractor = TimestampInfoExtractor(dates.zone)
    private val db = Room.inMemoryDatabaseBuilder(app, AppRoomDatabase::class.java).addCallback(DatabaseCallback).build()
    val rows = RowRepository(
        db, db.getNotificationDao(), db.getAppUsageDao(), db.getCategoryDao(),
        db.getDeviceUnlocksDao(), db.getApplicationDao(), dates, Dispatchers.IO,
    )
    private val store = SettingsStore(app, Dispatchers.IO, dates)
    val stats = UsageStatsRepository(
        app, io, rows, store, dates, InstallTimeProvider(app, io), extractor,
        StreakCalculator(dates, 0), StreakCalculator(dates, 2), StreakCalculator(dates, 1), StreakCalculator(dates, 3),
        UsageBucketer(dates, 0), UsageBucketer(dates, 1), MostUsedAppsCalculator(dates, 1), MostUsedAppsCalculator(dates, 0),
        HighestUsageCalculator(dates, 0), HighestUsageCalculator(dates, 1), UsageHistogram(extractor, 0),
        UsageHistogram(extractor, 1), PeriodHistogram(extractor), MostUsedAppCalculator(StatsRepository(app)),
    )
    val names = UsageLoader(app, StatsRepository(app))
    val sender = AnalyticsSender(
        AnalyticsConfigBuilder().apply { application = app; analyticsProvider = lazy { FirebaseAnalytics.getInstance(app) } },
        AnalyticsPreferences(app),
        NotificationPermissionTracker(app),
    )
    val categories = ScreenHolder(rows, AppCategoryRepository(Dispatchers.IO), io)

    init {
        runBlocking {
            store.getDataStore(app).edit { it.clear() }
            rows.replaceUsage(hourly, emptyList())
        }
    }
}
