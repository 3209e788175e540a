/*
 * Turns foreground and background usage events into per-hour, per-package usage time paired with
 * session counts, and separately tallies session events per hour. aggregate walks the events once,
 * keeping the latest foreground time and package in local state. Each background event closes an
 * interval that is split across hour buckets, and foreground switches to another package add
 * session counts. An interval still open after the loop is extended to endTimeMillis. All hour
 * keys come from startOfHourOf, so the time map and the count map line up on the same bucket
 * starts.
 */
package usage

import app.date.DateBoundaries
import app.domain.AppUsageAndSessionsPerHour
import domain.HourlySessions
import event.BackgroundEvent
import event.ForegroundEvent
import event.SessionEvent
import event.UsageEvent
import selection.LastDaysSelector
import java.util.TreeMap
import java.util.concurrent.TimeUnit

class UsageAggregator(
    private val store: DateBoundaries,
) {

    /**
     * Splits usage time per app into hourly buckets and pairs it with the
     * session count recorded for that app in the same hour.
     */
    fun aggregate(
        startTimeMillis: Long,
        endTimeMillis: Long,
        events: Set<UsageEvent>,
    ): List<AppUsageAndSessionsPerHour> {
        val usageList = mutableListOf<AppUsageAndSessionsPerHour>()
        // Maps hour start to package to accumulated milliseconds, and the TreeMap keeps hours
        // ascending when the results are read back.
        val hourlyTimeCount = TreeMap<Long, HashMap<String, Long>>()
        // Maps hour start to package to session count, keyed by the same hour starts so the
        // lookups at the end match.
        val hourlyAppCount = TreeMap<Long, HashMap<String, Int>>()

        // Adds count to the package's total for that hour, creating the inner map or entry when
        // absent, so several intervals in one hour accumulate.
        fun addCount(time: Long, packageName: String, count: Long) {
            if (hourlyTimeCount.containsKey(time)) {
                hourlyTimeCount[time]!![packageName] =
                    (hourlyTimeCount[time]!![packageName] ?: 0L) + count
            } else {
                hourlyTimeCount[time] = hashMapOf(packageName to count)
            }
        }

        // Package and timestamp of the event that opened the current run, used to decide whether a
        // foreground event switches to another app.
        var currentEvent: Pair<String, Long>? = null
        // Timestamp and package of the latest foreground event not yet closed by a background
        // event; a background event sets both back to null.
        var lastEventTimeMillis: Long? = null
        var lastEventPackageName: String? = null

        // Events are handled in the Set's iteration order, so the intervals come out right only if
        // that order is chronological.
        events.forEach {
            when (it) {
                is BackgroundEvent -> {
                    val packageName = it.packageName
                    val foregroundTimeMillis = it.timestamp
                    // With no open foreground event, the interval is measured from
                    // startTimeMillis.
                    val effectiveStartMillis = lastEventTimeMillis ?: startTimeMillis
                    val foregroundTimeMillisInt =
                        (foregroundTimeMillis - effectiveStartMillis).toInt()

                    val start = store.startOfHourOf(effectiveStartMillis)
                    val end = store.startOfHourOf(foregroundTimeMillis)
                    if (start == end) {
                        addCount(start, packageName, foregroundTimeMillisInt.toLong())
                    } else {
                        // Foreground at 10:40 and background at 12:15 give start 10:00, end 12:00
                        // and hours 2. Bucket 0 gets 11:00 minus 10:40, which is 20 min, bucket 1
                        // gets a full 60 min, and bucket 2 gets 12:15 minus 12:00, which is 15
                        // min, totalling 95 min.
                        val hours = TimeUnit.MILLISECONDS.toHours(end - start).toInt()
                        for (hourBucket in 0..hours) {
                            // Despite its name, hourEnd is the start of the bucket's hour,
                            // hourBucket hours after start.
                            val hourEnd = start + TimeUnit.HOURS.toMillis(hourBucket.toLong())
                            when {
                                hourBucket == 0 -> addCount(
                                    hourEnd,
                                    packageName,
                                    hourEnd + TimeUnit.HOURS.toMillis(1) - effectiveStartMillis
                                )

                                hourBucket < hours -> addCount(
                                    hourEnd,
                                    packageName,
                                    TimeUnit.HOURS.toMillis(1)
                                )

                                else -> addCount(
                                    hourEnd,
                                    packageName,
                                    foregroundTimeMillis - hourEnd
                                )
                            }
                        }
                    }
                    currentEvent = Pair(packageName, foregroundTimeMillis)
                    // Clearing these makes the next background event measure from startTimeMillis
                    // unless a foreground event comes first, and skips the tail step when this is
                    // the final event.
                    lastEventPackageName = null
                    lastEventTimeMillis = null
                }

                is ForegroundEvent -> {
                    val fromPackageName = it.packageName

                    // A foreground event for a different package counts one session for the
                    // current run's package, not the incoming one, in the hour of this event, and
                    // currentEvent is left unchanged.
                    if (fromPackageName != currentEvent?.first && currentEvent != null) {
                        val appToName = currentEvent!!.first
                        val time = store.startOfHourOf(it.timestamp)

                        if (hourlyAppCount.containsKey(time)) {
                            if (hourlyAppCount[time]!!.containsKey(appToName)) {
                                hourlyAppCount[time]!![appToName] =
                                    (hourlyAppCount[time]!![appToName] ?: 0) + 1
                            } else {
                                hourlyAppCount[time]!![appToName] = 1
                            }
                        } else {
                            hourlyAppCount[time] =
                                hashMapOf(
                                    Pair(
                                        appToName,
                                        1
                                    )
                                )
                        }
                    } else {
                        // On the first foreground event or the same package, this event starts or
                        // restarts the current run.
                        currentEvent =
                            Pair(fromPackageName, it.timestamp)
                    }

                    lastEventTimeMillis = it.timestamp
                    lastEventPackageName = it.packageName
                }
            }
        }

        // No open foreground interval remains, so the buckets are emitted as they stand.
        if (lastEventPackageName == null || lastEventTimeMillis == null) {
            hourlyTimeCount.forEach { (key, value) ->
                val appCount =
                    hourlyAppCount[key] ?: hashMapOf()
                // Only hour and package pairs with recorded time produce rows: session counts
                // without time are dropped, and missing counts default to 0.
                value.forEach { (packageName, duration) ->
                    val countLaunch = appCount[packageName] ?: 0
                    usageList.add(
                        AppUsageAndSessionsPerHour(
                            packageName,
                            key,
                            duration,
                            countLaunch
                        )
                    )
                }
            }
            return usageList.sortedWith(LastDaysSelector(10))
        }

        // An app still in the foreground is credited until endTimeMillis, and end is the start of
        // the hour after the one holding endTimeMillis.
        val start = store.startOfHourOf(lastEventTimeMillis!!)
        val end = store.startOfHourOf(endTimeMillis) + TimeUnit.HOURS.toMillis(1)
        if (start != end - TimeUnit.HOURS.toMillis(1)) {
            // Last foreground at 21:50 and endTimeMillis at 23:10 give start 21:00, end 24:00 and
            // hours 3, so the buckets get 10, 60 and 10 minutes.
            val hours = TimeUnit.MILLISECONDS.toHours(end - start).toInt()
            for (hourBucket in 0 until hours) {
                val hourEnd =
                    start + TimeUnit.HOURS.toMillis(1) * hourBucket

                when {
                    hourBucket == 0 -> addCount(
                        hourEnd,
                        lastEventPackageName!!,
                        hourEnd + TimeUnit.HOURS.toMillis(1) - lastEventTimeMillis!!
                    )

                    hourBucket < hours - 1 -> addCount(
                        hourEnd,
                        lastEventPackageName!!,
                        TimeUnit.HOURS.toMillis(1)
                    )

                    else -> addCount(hourEnd, lastEventPackageName!!, endTimeMillis - hourEnd)
                }
            }
        } else {
            // The last foreground event and endTimeMillis fall in the same hour, so the remainder
            // goes to that one bucket.
            addCount(
                start,
                lastEventPackageName!!,
                endTimeMillis - lastEventTimeMillis!!
            )
        }

        // Same conversion as the early return: one row per package per hour, with the session
        // count defaulting to 0.
        hourlyTimeCount.forEach { (key, value) ->
            val appCount =
                hourlyAppCount[key] ?: hashMapOf()
            value.entries.map { (packageName, duration) ->
                AppUsageAndSessionsPerHour(
                    packageName,
                    key,
                    duration,
                    appCount[packageName] ?: 0
                )
            }.also { usageList.addAll(it) }
        }

        return usageList.sortedWith(LastDaysSelector(10))
    }

    fun countPerBucket(
        events: List<SessionEvent>
    ): ArrayList<HourlySessions> {
        // Counts session events per hour start, and groupBy keeps the hours in order of first
        // appearance, not sorted.
        return events.groupBy {
            store.startOfHourOf(it.timestamp)
        }.mapValues { (_, event) -> event.size }.map {
            HourlySessions(it.key, it.value)
        } as ArrayList
    }
}
