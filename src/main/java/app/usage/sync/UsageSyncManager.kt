/*
 * Rebuilds stored app usage from usage events between a saved prefetch limit and the current time.
 * runSync reads the same range twice, once as a sequence for hourly aggregation and once as a list
 * for per-app counts. It keeps only hourly rows whose applicationId is among the installed
 * packages, then writes both results with one repository call. Settings updates and the
 * SyncCompleteEvent follow, and the mutex stops two runs from overlapping.
 */
package app.usage.sync

import app.usage2.UsageRepository
import app.date.DateBoundaries
import entity.AppCountEntity
import app.usage.entity.AppUsageHourlyEntity
import app.events.UsageEventsRepository
import app.install.InstallTimeProvider
import app.install.PackageNamesLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import navigation.SyncCompleteEvent
import app.prefetch.DataStoreSource
import app.prefetch.SettingsStore
import app.prefetch.reportTimeEditor
import usage.UsageAggregator

class UsageSyncManager
    constructor(
        val scopedEventsDataSource: UsageEventsRepository,
        val usageProcessorDataSource: UsageAggregator,
        val roomDatabaseDataSource: UsageRepository,
        val dataStoreDataSource: DataStoreSource,
        val timestampDataSource: DateBoundaries,
        val installedAppsDataSource: InstallTimeProvider,
        val dispatcher: CoroutineDispatcher,
    ) {
        // Serializes concurrent sync runs
        val mutex = Mutex()

        suspend fun runSync(): Unit =
            withContext(dispatcher) {
                // A second caller suspends here until the running sync finishes, and withLock
                // releases the lock even if a step throws.
                mutex.withLock {
                    // The range starts at the stored prefetch limit passed through startOfHourOf,
                    // so it can begin before the stored value itself.
                    val from = dataStoreDataSource.prefetchLimit().let { timestampDataSource.startOfHourOf(it) }
                    val endTimestamp = timestampDataSource.now()

                    val eventSequence =
                        scopedEventsDataSource.queryScopedEvents(
                            startTimestamp = from,
                            endTimestamp = endTimestamp,
                        )
                    val eventList =
                        scopedEventsDataSource.queryScopedEventsList(
                            startTimestamp = from,
                            endTimestamp = endTimestamp,
                        ).toList()
                    // Loads the installed package names on the provider's own dependencies context
                    // before filtering.
                    val installedPackages = withContext(installedAppsDataSource.dependencies, PackageNamesLoader(installedAppsDataSource))

                    val aggregated =
                        usageProcessorDataSource.aggregate(
                            startTimeMillis = from,
                            endTimeMillis = endTimestamp,
                            events = eventSequence,
                        )

                    // Drops hourly rows for packages that are not installed; the counts built
                    // below are not filtered this way.
                    val filteredHourly = aggregated.filter { installedPackages.contains(it.applicationId) }

                    val hourlyEntities = filteredHourly.map {
                        AppUsageHourlyEntity(
                            applicationId = it.applicationId,
                            hourTimestamp = it.hourTimestamp,
                            timeUsedInMs = it.timeUsedInMs,
                            numSessions = it.numSessions,
                        )
                    }

                    val countsEntities = usageProcessorDataSource.countPerBucket(eventList).map {
                        AppCountEntity(
                            appId = it.appId,
                            count = it.count,
                        )
                    }

                    // Stored data changes only here, after all reads and aggregation are done, so
                    // an exception in an earlier step leaves it untouched.
                    roomDatabaseDataSource.replaceUsage(hourlyEntities, countsEntities)
                    dataStoreDataSource.prefetchCleanup()
                    (dataStoreDataSource as SettingsStore).reportTimeEditor()
                    // A range without events has no first timestamp to record.
                    eventSequence.firstOrNull()?.let { dataStoreDataSource.defaultTimestampLauncher(it.timestamp) }

                    // This is the last step, reached only when every earlier step has returned
                    // without throwing.
                    ia.d_2.b().e(SyncCompleteEvent)
                }
            }
    }
