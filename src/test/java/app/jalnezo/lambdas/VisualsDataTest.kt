package app.jalnezo.lambdas

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.coroutine.state.UsageHistogram as HourlyAverage
import app.date.DateBoundaries
import app.date.TimestampInfoExtractor
import app.domain.AppUsage
import app.install.InstallTimeProvider
import app.prefetch.SettingsStore
import app.state.AppCategory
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
import app.usage.repository.CounterStatisticsGateway
import app.usage.repository.EventStatisticsGateway
import app.usage.repository.MetricStatisticsGateway
import app.usage.repository.ReportStatisticsGateway
import app.usage2.ReplaceAppUsageCoroutine
import app.usage2.UsageRepository
import chart.data.ChartEntryMapper
import com.garlano.digital_health_android.datasources.storage.room.database.AppRoomDatabase
import com.garlano.digital_health_android.ui.model.navigation.TIME_TYPE
import com.garlano.digital_health_android.ui.model.navigation.TotalUsageArg
import data.model.CategoryUsageUI
import data.model.SimpleChartData
import entity.AppCountEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import usage.histogram.UsageHistogram
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/**
 * The visuals tab's data over stored usage rows (the tab's screen joins the build with the app
 * component): the period's app usage, its usage per store category and the unlocks per day.
 */
@RunWith(RobolectricTestRunner::class)
class VisualsDataTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dates = DateBoundaries(ZoneId.systemDefault())
    private val database = Room.inMemoryDatabaseBuilder(app, AppRoomDatabase::class.java).build()
    private val io = IoDispatcher()
    private val usage = UsageRepository(
        database, database.getNotificationDao(), database.getAppUsageDao(), database.getCategoryDao(),
        database.getDeviceUnlocksDao(), database.getApplicationDao(), dates, io,
    )
    private val minute = TimeUnit.MINUTES.toMillis(1)

    @After
    fun close() = database.close()

    private fun <T> waitFor(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no value")
    }

    @Test
    fun dayUsagePerAppAndPerCategoryAndUnlocksPerDay() {
        val today = dates.startOfToday()
        runBlocking {
            usage.replaceUsage(
                listOf(
                    AppUsageHourlyEntity("a", today, 30 * minute, 1),
                    AppUsageHourlyEntity("b", today, 20 * minute, 1),
                    AppUsageHourlyEntity("c", today, 10 * minute, 1),
                    AppUsageHourlyEntity("c", today - TimeUnit.HOURS.toMillis(12), 90 * minute, 1),
                ),
                listOf(AppCountEntity(today, 5)),
            )
            usage.ReplaceAppUsageCoroutine("GAMES", "a")
            usage.ReplaceAppUsageCoroutine("GAMES", "b")
            usage.ReplaceAppUsageCoroutine("SOCIAL", "c")
        }
        val extractor = TimestampInfoExtractor(ZoneId.systemDefault())
        val repo = UsageStatsRepository(
            app, io, usage, SettingsStore(app, io, dates), dates, InstallTimeProvider(app, io), extractor,
            StreakCalculator(dates, 0), StreakCalculator(dates, 2), StreakCalculator(dates, 1), StreakCalculator(dates, 3),
            UsageBucketer(dates, 0), UsageBucketer(dates, 1), MostUsedAppsCalculator(dates, 1), MostUsedAppsCalculator(dates, 0),
            HighestUsageCalculator(dates, 0), HighestUsageCalculator(dates, 1), UsageHistogram(extractor, 0),
            UsageHistogram(extractor, 1), HourlyAverage(extractor), MostUsedAppCalculator(StatsRepository(app)),
        )
        val viewModel = TotalUsageViewModel(
            SavedStateHandle(mapOf("total_usage_arg" to TotalUsageArg(TIME_TYPE.DAY))), io,
            MetricStatisticsGateway(repo, io), EventStatisticsGateway(repo, io), ChartEntryMapper(1), ChartEntryMapper(1),
            CounterStatisticsGateway(repo, io), ReportStatisticsGateway(repo, io),
            ScreenHolder(usage, AppCategoryRepository(io), io), StatsRepository(app),
        )

        // Only today's rows count for the day.
        assertEquals(
            setOf(AppUsage("a", 30 * minute), AppUsage("b", 20 * minute), AppUsage("c", 10 * minute)),
            waitFor { viewModel.weeklyUnlocks.value },
        )
        assertEquals(
            setOf(
                CategoryUsageUI(AppCategory.GAMES.titleRes, 0, 50 * minute),
                CategoryUsageUI(AppCategory.SOCIAL.titleRes, 0, 10 * minute),
            ),
            waitFor { viewModel.appUsage.value },
        )
        // Seven days of unlocks, today's last.
        val unlocks = waitFor { viewModel.dailyUnlocks.value } as SimpleChartData
        assertEquals(7, unlocks.entries.size)
        assertEquals(5f, unlocks.entries.last().y)
    }
}
