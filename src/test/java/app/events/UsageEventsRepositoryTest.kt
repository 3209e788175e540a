package app.events

import android.app.usage.UsageEvents.Event
import android.app.usage.UsageStatsManager
import android.content.Context
import app.date.DateBoundaries
import app.domain.AppUsageAndSessionsPerHour
import domain.HourlySessions
import event.BackgroundEvent
import event.ForegroundEvent
import event.SessionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder
import usage.UsageAggregator
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

/** Usage events the system recorded, read the way the usage sync reads and aggregates them. */
@RunWith(RobolectricTestRunner::class)
class UsageEventsRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val dates = DateBoundaries(ZoneOffset.UTC)
    private val minute = TimeUnit.MINUTES.toMillis(1)

    private fun at(hour: Int, min: Int) =
        ZonedDateTime.of(2024, 1, 10, hour, min, 0, 0, ZoneOffset.UTC).toInstant().toEpochMilli()

    private fun event(pkg: String, time: Long, type: Int) =
        EventBuilder.buildEvent().setPackage(pkg).setTimeStamp(time).setEventType(type).build()

    @Test
    fun eventsOfTwoAppsOverTwoHoursBecomeHourlyUsageSessionsAndUnlocks() = runBlocking {
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        listOf(
            event("android", at(10, 39), Event.KEYGUARD_HIDDEN),
            event("com.a", at(10, 40), Event.ACTIVITY_RESUMED),
            event("com.a", at(10, 50), Event.USER_INTERACTION),
            event("com.a", at(11, 10), Event.ACTIVITY_PAUSED),
            event("android", at(11, 12), Event.KEYGUARD_HIDDEN),
            event("com.b", at(11, 15), Event.ACTIVITY_RESUMED),
            event("com.b", at(11, 45), Event.ACTIVITY_PAUSED),
            event("com.a", at(11, 50), Event.ACTIVITY_RESUMED),
            event("com.a", at(11, 55), Event.ACTIVITY_PAUSED),
            // After the synced range.
            event("com.b", at(12, 30), Event.ACTIVITY_RESUMED),
        ).forEach { shadowOf(manager).addEvent(it) }
        val repository = UsageEventsRepository(context, Dispatchers.IO, UsageEventsSource(context, dates))
        val start = at(10, 0)
        val end = at(12, 0)

        val events = repository.queryScopedEvents(start, end)
        assertEquals(
            listOf(
                ForegroundEvent("com.a", at(10, 40)), BackgroundEvent("com.a", at(11, 10)),
                ForegroundEvent("com.b", at(11, 15)), BackgroundEvent("com.b", at(11, 45)),
                ForegroundEvent("com.a", at(11, 50)), BackgroundEvent("com.a", at(11, 55)),
            ),
            events.toList(),
        )
        val unlocks = repository.queryScopedEventsList(start, end)
        assertEquals(listOf(SessionEvent(at(10, 39)), SessionEvent(at(11, 12))), unlocks)

        val aggregator = UsageAggregator(dates)
        assertEquals(
            setOf(
                AppUsageAndSessionsPerHour("com.a", at(10, 0), 20 * minute, 0),
                AppUsageAndSessionsPerHour("com.a", at(11, 0), 15 * minute, 1),
                AppUsageAndSessionsPerHour("com.b", at(11, 0), 30 * minute, 1),
            ),
            aggregator.aggregate(start, end, events).toSet(),
        )
        assertEquals(
            listOf(HourlySessions(at(10, 0), 1), HourlySessions(at(11, 0), 1)),
            aggregator.countPerBucket(unlocks),
        )
    }
}
