package com.garlano.digital_health_android.ui.screens.main.totalusage.visuals

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.Room
import app.coroutine.state.UsageHistogram as HourlyAverage
import app.date.DateBoundaries
import app.date.TimestampInfoExtractor
import app.injection.AppComponent
import app.install.InstallTimeProvider
import app.jalnezo.lambdas.TotalUsageViewModel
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
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import entity.AppCountEntity
import injection.FragmentComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import screen.time.tracker.digital.health.R
import settings.HostApp
import usage.histogram.UsageHistogram
import util.FormatUtils
import visuals.VisualsEntryPoint
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/** An activity whose fragment component is the one the app's component gives the visuals tab. */
class VisualsHost : AppCompatActivity(), GeneratedComponentManager<Any> {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    override fun generatedComponent(): Any = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment) = this
            override fun build() = Scope()
        }
    }

    class Scope : dagger.hilt.android.components.FragmentComponent, GeneratedComponent, VisualsEntryPoint, FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint {
        override val appComponent = AppComponent(RuntimeEnvironment.getApplication())

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
            val builder = object : ViewModelComponentBuilder {
                override fun savedStateHandle(handle: SavedStateHandle) = this
                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
                override fun build() = throw UnsupportedOperationException()
            }
            // Hilt's generated component calls this constructor from Hilt's own package.
            val constructor = DefaultViewModelFactories.InternalFactoryFactory::class.java.declaredConstructors.single()
            constructor.isAccessible = true
            return constructor.newInstance(emptyMap<String, Boolean>(), builder) as DefaultViewModelFactories.InternalFactoryFactory
        }
    }
}

/** The visuals tab over usage rows the test stores, with the view model Hilt would give it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class VisualsScreenTest {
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

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    private fun open(period: TIME_TYPE): VisualsFragment {
        val extractor = TimestampInfoExtractor(ZoneId.systemDefault())
        val repo = UsageStatsRepository(
            app, io, usage, SettingsStore(app, io, dates), dates, InstallTimeProvider(app, io), extractor,
            StreakCalculator(dates, 0), StreakCalculator(dates, 2), StreakCalculator(dates, 1), StreakCalculator(dates, 3),
            UsageBucketer(dates, 0), UsageBucketer(dates, 1), MostUsedAppsCalculator(dates, 1), MostUsedAppsCalculator(dates, 0),
            HighestUsageCalculator(dates, 0), HighestUsageCalculator(dates, 1), UsageHistogram(extractor, 0),
            UsageHistogram(extractor, 1), HourlyAverage(extractor), MostUsedAppCalculator(StatsRepository(app)),
        )
        val screen = VisualsFragment().apply { arguments = bundleOf("total_usage_arg" to TotalUsageArg(period)) }
        val activity = Robolectric.buildActivity(VisualsHost::class.java).setup().get()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f !== screen) return
                val factory = object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = TotalUsageViewModel(
                        extras.createSavedStateHandle(), io,
                        MetricStatisticsGateway(repo, io), EventStatisticsGateway(repo, io), ChartEntryMapper(1), ChartEntryMapper(1),
                        CounterStatisticsGateway(repo, io), ReportStatisticsGateway(repo, io),
                        ScreenHolder(usage, AppCategoryRepository(io), io), StatsRepository(app),
                    ) as T
                }
                ViewModelProvider(f.viewModelStore, factory, f.defaultViewModelCreationExtras)[TotalUsageViewModel::class.java]
            }
        }, false)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        return screen
    }

    @Test
    fun dayChartsOfAppsCategoriesAndUnlocks() {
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
        val binding = open(TIME_TYPE.DAY).binding
        val apps = binding.appComparisonChart
        val categories = binding.categoryComparisonChart
        val unlocks = binding.deviceUnlocksPerDayLineChart
        waitFor { apps.data != null && categories.data != null && unlocks.data != null }

        // Only today's rows count for the day (slices in ms); the centre shows their total.
        val total = FormatUtils.formatDuration(app, 60 * minute)
        assertEquals(listOf(30, 20, 10).map { it * minute.toFloat() }, apps.data.getDataSetByIndex(0).entries.map { it.y })
        assertEquals(total, apps.centerText)
        // Usage per stored store category, most used first.
        val slices = categories.data.getDataSetByIndex(0).entries.map { (it as com.github.mikephil.charting.data.PieEntry).label to it.y }
        assertEquals(listOf(app.getString(AppCategory.GAMES.titleRes) to 50 * minute.toFloat(), app.getString(AppCategory.SOCIAL.titleRes) to 10 * minute.toFloat()), slices)
        assertEquals(total, categories.centerText)
        // Seven days of unlocks, today's last.
        val points = unlocks.data.getDataSetByIndex(0).entries
        assertEquals(7, points.size)
        assertEquals(5f, points.last().y)
    }
}
