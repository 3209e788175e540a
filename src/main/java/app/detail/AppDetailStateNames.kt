/*
 * Each property is a read-only getter that returns the model's own field unchanged on every
 * access, so renaming a field in a model means editing only its line here; day and week models get
 * the same names, so the screen reads both alike.
 */
package app.detail

import com.github.mikephil.charting.data.Entry
import data.model.AppUsagePerHourLineChartData
import data.model.DayAppExtraDetailedInfo
import data.model.NumNotificationsGroupedByTimestampUI
import data.model.UsageChartItem
import data.model.WeekAppExtraDetailedInfo

// The detail models' fields under the names the screen reads them by.

val UsageChartItem.packageName: String get() = title
/**
 * Null whenever the chart item has no subtitle.
 */
val UsageChartItem.installationDate: String? get() = subtitle

val DayAppExtraDetailedInfo.appName get() = name
val DayAppExtraDetailedInfo.date get() = dayTimestamp
/**
 * A day is current when isItToday holds; a week uses isItCurrentWeek for the same name.
 */
val DayAppExtraDetailedInfo.isCurrentPeriod get() = isItToday
val DayAppExtraDetailedInfo.usageTime get() = usageInMs
val DayAppExtraDetailedInfo.sessionCount get() = numberOfSessions
val DayAppExtraDetailedInfo.averageUsage get() = appUsageAverageInMs
val DayAppExtraDetailedInfo.highestUsage get() = highestUsageInMs
val DayAppExtraDetailedInfo.overallAverageUsage get() = overallUsageAverageInMs
val DayAppExtraDetailedInfo.currentStreak get() = currentUsageStreak
val DayAppExtraDetailedInfo.highestStreak get() = highestUsageStreak
val DayAppExtraDetailedInfo.notificationCount get() = numNotifications
/**
 * Both models group notifications in numNotificationsGrouped: a day reads it per hour, a week per
 * day.
 */
val DayAppExtraDetailedInfo.notificationsPerHour get() = numNotificationsGrouped

val WeekAppExtraDetailedInfo.appName get() = name
val WeekAppExtraDetailedInfo.date get() = weekTimestamp
val WeekAppExtraDetailedInfo.isCurrentPeriod get() = isItCurrentWeek
val WeekAppExtraDetailedInfo.usageTime get() = usageInMs
val WeekAppExtraDetailedInfo.sessionCount get() = numberOfSessions
val WeekAppExtraDetailedInfo.averageUsage get() = appUsageAverageInMs
val WeekAppExtraDetailedInfo.highestUsage get() = highestUsageInMs
val WeekAppExtraDetailedInfo.overallAverageUsage get() = overallUsageAverageInMs
val WeekAppExtraDetailedInfo.currentStreak get() = currentUsageStreak
val WeekAppExtraDetailedInfo.highestStreak get() = highestUsageStreak
val WeekAppExtraDetailedInfo.notificationCount get() = numNotifications
val WeekAppExtraDetailedInfo.notificationsPerDay get() = numNotificationsGrouped

val NumNotificationsGroupedByTimestampUI.count get() = numNotifications

/**
 * Only the List type is checked at runtime, not the element type, so a non-Entry element fails
 * where it is read.
 */
@Suppress("UNCHECKED_CAST")
val AppUsagePerHourLineChartData.usagePerHour: List<Entry> get() = entries as List<Entry>
