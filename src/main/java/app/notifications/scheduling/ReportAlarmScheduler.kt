/*
 * Schedules and cancels the alarm for one report type. ensureScheduled looks for an existing
 * broadcast PendingIntent under the type's request code and, if needed, builds one and hands it to
 * scheduleReport. scheduleReport computes the next fire time in the time provider's zone and sets
 * a one-shot alarm on AlarmManager. No repeat interval is set here, so each call covers a single
 * firing. Receiver class and request code both depend only on reportType, so the same type always
 * yields the same PendingIntent identity.
 */
package app.notifications.scheduling

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import app.date.DateBoundaries
import com.garlano.digital_health_android.broadcast_receivers.DailyReportAlarmReceiver
import com.garlano.digital_health_android.broadcast_receivers.MidweekDeviceUsageReportAlarmReceiver
import com.garlano.digital_health_android.broadcast_receivers.MostUsedAppThisWeekAlarmReceiver
import com.garlano.digital_health_android.broadcast_receivers.SundayReportAlarmReceiver
import com.garlano.digital_health_android.broadcast_receivers.UnusedAppReportAlarmReceiver
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalTime
import java.time.temporal.TemporalAdjusters
import java.util.concurrent.TimeUnit
import logcat.logcat

// reportType: 0 daily, 1 mid-week device usage, 2 most used app, 3 unused app, any other weekly
class ReportAlarmScheduler(
    val context: Application, // Context object that will interact with the alarmManager
    val timeProvider: DateBoundaries, // provides the required time functions for calculating the report dates and times
    val reportType: Int
){

    /**
     * Resolved on first access through ProviderLambda key 0. lazy keeps a null result as well, so
     * later calls see the same null without looking the service up again.
     */
    val alarmManagerLazy = lazy(ProviderLambda(this, 0))

    /**
     * Any reportType outside 0 to 3 gets the Sunday receiver, which lines up with the else branch
     * of scheduleReport.
     */
    fun getReceiverIntent(): Intent {
            return when (reportType) {
                0 -> Intent(context, DailyReportAlarmReceiver::class.java)
                1 -> Intent(context, MidweekDeviceUsageReportAlarmReceiver::class.java)
                2 -> Intent(context, MostUsedAppThisWeekAlarmReceiver::class.java)
                3 -> Intent(context, UnusedAppReportAlarmReceiver::class.java)
                else -> Intent(context, SundayReportAlarmReceiver::class.java)
            }
        }

    fun getAlarmManager(): AlarmManager? = alarmManagerLazy.value as AlarmManager?

    fun getRequestCode(): Int {
        return when (reportType) {
            0 -> 204
            1 -> 203
            2 -> 202
            3 -> 205
            else -> 201
        }
    }

    /**
     * Schedules the report alarm unless one is already pending; with [force] it is
     * scheduled again in any case.
     */
    suspend fun ensureScheduled(force: Boolean) {
        // With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent exists. A
        // non-null result therefore means one was already created, and the call returns without
        // rescheduling. Passing force skips this lookup altogether.
        if (!force && PendingIntent.getBroadcast(context, getRequestCode(), getReceiverIntent(), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE) != null) {
            return
        }
        val intent = getReceiverIntent()
        // FLAG_UPDATE_CURRENT reuses the existing PendingIntent for this code and intent. Setting
        // an alarm with that same PendingIntent replaces any earlier alarm that used it.
        scheduleReport(PendingIntent.getBroadcast(context, getRequestCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
    }

    /**
     * Places the next report of this type on the alarm manager. The daily report fires
     * 20 hours after the time provider's start of tomorrow (i.e tomorrow at 8:00:00.000 PM).
     */

    suspend fun scheduleReport(pendingIntent: PendingIntent) {
        when (reportType) {
            0 -> {
                val alarmManager = getAlarmManager()

                // A null manager means the service lookup failed. The report is then skipped
                // silently, with only a log line and no exception.
                if (alarmManager == null) {
                    logcat { "Alarm manager is null" }
                    return
                }
                val when_ =
                    timeProvider.startOfTomorrow() + TimeUnit.HOURS.toMillis(20) // 20 hours after Tomorrow.0:0:0.0

                logcat { "App notifications: Scheduling daily report " }
                // RTC_WAKEUP reads when_ as wall-clock epoch milliseconds and wakes the device.
                // setAndAllowWhileIdle sets a single, inexact alarm that may still fire while the
                // device is idle.
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    when_,
                    pendingIntent
                )
            }
            2 -> {
                val alarmManager = getAlarmManager()
                if (alarmManager == null) {
                    logcat { "Alarm manager is null" }
                    return
                }
                // Example: at Wednesday 15:00 in the zone, next(TUESDAY) gives the following
                // Tuesday at 15:00. The time is then cut to midnight, including nanoseconds, and 9
                // hours are added, giving Tuesday 09:00. next is strict, so a call made on a
                // Tuesday targets the Tuesday a week later.
                val when_ = Instant.now().atZone(timeProvider.zone)
                    .with(TemporalAdjusters.next(DayOfWeek.TUESDAY))
                    .withHour(0)
                    .withMinute(0)
                    .withSecond(0)
                    .with(LocalTime.MIDNIGHT)
                    .toInstant()
                    .toEpochMilli() + TimeUnit.HOURS.toMillis(9) // 9 hours after next Tuesday.0:0:0.0

                logcat { "App notifications: Scheduling most used app report" }
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    when_,
                    pendingIntent
                )
            }
            3 -> {
                val alarmManager = getAlarmManager()
                if (alarmManager == null) {
                    logcat { "Alarm manager is null" }
                    return
                }
                // startOfTomorrow is added to a millisecond count and passed as an RTC time, so it
                // is used as epoch milliseconds. Called any time today, this yields tomorrow at
                // 09:00.
                val tomorrow = timeProvider.startOfTomorrow()
                val when_ =
                    tomorrow + TimeUnit.HOURS.toMillis(9) // 9 hours after Tomorrow.0:0:0.0

                logcat { "App notifications: Scheduling unused app report " }
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    when_,
                    pendingIntent
                )
            }
            1 -> {
                val alarmManager = getAlarmManager()
                if (alarmManager == null) {
                    logcat { "Alarm manager is null" }
                    return
                }
                // Mid-week report: next Thursday strictly after today, plus 18 hours. Called on a
                // Thursday morning, it targets the following Thursday at 18:00, not the same
                // evening.
                val when_ = Instant.now().atZone(timeProvider.zone)
                    .with(TemporalAdjusters.next(DayOfWeek.THURSDAY))
                    .withHour(0)
                    .withMinute(0)
                    .withSecond(0)
                    .with(LocalTime.MIDNIGHT)
                    .toInstant()
                    .toEpochMilli() + TimeUnit.HOURS.toMillis(18) // 18 hours after next Thursday.0:0:0.0

                logcat { "App notifications: Scheduling mid week report " }
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    when_,
                    pendingIntent
                )
            }
            else -> {
                val alarmManager = getAlarmManager()
                if (alarmManager == null) {
                    logcat { "Alarm manager is null" }
                    return
                }
                // Any other type targets next Sunday plus 8 hours. Called on Saturday evening,
                // that is the next day at 08:00; called on a Sunday, it is the Sunday a week
                // later.
                val when_ = Instant.now().atZone(timeProvider.zone)
                    .with(TemporalAdjusters.next(DayOfWeek.SUNDAY))
                    .withHour(0)
                    .withMinute(0)
                    .withSecond(0)
                    .with(LocalTime.MIDNIGHT)
                    .toInstant()
                    .toEpochMilli() + TimeUnit.HOURS.toMillis(8) // 8 hours after next Sunday.0:0:0.0
                logcat { "App notifications: Scheduling weekly report " }
                alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    when_,
                    pendingIntent
                )
            }
        }
    }

    /**
     * Cancels only alarms whose PendingIntent already exists, and creates none. If the alarm
     * manager is null, it returns before looking anything up.
     */
    fun cancelReports() {
        val intent = getReceiverIntent()

        val alarmManager = getAlarmManager() ?: return

        // A PendingIntent matches only on the same request code, intent and kind (service here,
        // since getService is used). Only alarms registered under these codes as service
        // PendingIntents are found and cancelled.
        val requestCodes = when (reportType) {
            0 -> listOf(
                104
            )
            1 -> listOf(
                103
            )
            2 -> listOf(
                102
            )
            3 -> listOf(
                105
            )
            else -> listOf(101)
        }

        for (code in requestCodes) {
            // FLAG_NO_CREATE yields null when nothing matches, and the let then skips the cancel
            // for that code.
            PendingIntent.getService(
                context,
                code,
                intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )?.let { alarmManager.cancel(it) }
        }
    }
}
