/*
 * Turns the current time, or a given epoch-millisecond instant, into epoch-millisecond boundaries
 * in the zone passed to the constructor. The boundaries include day, hour and week starts and
 * points some days, weeks or years back. Weeks begin on Sunday via previousOrSame(SUNDAY), so a
 * Sunday maps to itself. Each method reads the clock or its argument afresh, and no state is
 * shared beyond zone.
 */
package app.date

import java.time.DayOfWeek.MONDAY
import java.time.DayOfWeek.SUNDAY
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters
import java.util.concurrent.TimeUnit

class DateBoundaries(val zone: ZoneId) {

  /**
   * Keeps today's month and day and only zeroes the time. One year back at midnight is the result,
   * not the first day of last year.
   */
  fun startOfLastYear(): Long =
    ZonedDateTime.now(zone).minusYears(1).withHour(0).withMinute(0).withSecond(0).withNano(0).toInstant().toEpochMilli()

  fun fiveBefore(): Long =
    ZonedDateTime.now(zone).minusYears(5).withHour(0).withMinute(0).withSecond(0).withNano(0).toInstant().toEpochMilli()

  /**
   * Goes five weeks back and then to the Sunday at or before that date. On a Wednesday the result
   * is the Sunday five weeks and three days ago.
   */
  fun fiveBeforeWeek(): Long =
    ZonedDateTime.of(LocalDate.now(zone).minusWeeks(5)
      .with(TemporalAdjusters.previousOrSame(SUNDAY))
      .atTime(LocalTime.MIDNIGHT), zone).toInstant().toEpochMilli()

  /**
   * Midnight six days ago, so together with today the range spans seven calendar days.
   */
  fun startOfSixBefore(): Long {
    return ZonedDateTime.of(LocalDate.now(zone).minusDays(6).atTime(LocalTime.MIDNIGHT), zone).toEpochSecond().let {
      TimeUnit.SECONDS.toMillis(it)
    }
  }

  fun now(): Long = ZonedDateTime.now(zone).toInstant().toEpochMilli()

  /**
   * Only the calendar date of startDate in zone is kept, so its time of day is dropped. A negative
   * daysTo moves backward.
   */
  fun addDaysTo(daysTo: Int, startDate: Long): Long {
    return ZonedDateTime.of(Instant.ofEpochMilli(startDate).atZone(zone).toLocalDate().plusDays(daysTo.toLong())
      .atTime(LocalTime.MIDNIGHT), zone).toEpochSecond().let {
      TimeUnit.SECONDS.toMillis(it)
    }
  }

  fun startOfTomorrow(): Long {
    return ZonedDateTime.now(zone).plusDays(1).with(LocalTime.MIDNIGHT).toInstant().toEpochMilli()
  }

  fun startOfDayOf(day: Long): Long {
    val midnight = LocalDateTime.ofInstant(Instant.ofEpochMilli(day), zone).with(LocalTime.MIDNIGHT)
    return midnight.atZone(zone).toInstant().toEpochMilli()
  }

  fun startOfNextDay(dayMillis: Long): Long {
    val inputTime = Instant.ofEpochMilli(dayMillis).atZone(zone)
    return inputTime.toLocalDate().plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli()
  }


  fun startOfThisWeek(): Long {
    return LocalDate.now(zone).with(TemporalAdjusters.previousOrSame(SUNDAY)).atStartOfDay(zone).toEpochSecond().let {
      TimeUnit.SECONDS.toMillis(it)
    }
  }

  fun startOfLastWeek(): Long {
    return ZonedDateTime.of(LocalDate.now(zone).with(TemporalAdjusters.previousOrSame(SUNDAY)).minusWeeks(1).atStartOfDay(), zone).toInstant().toEpochMilli()
  }

  fun startOfWeekOf(day: Long): Long {
    return Instant.ofEpochMilli(day).atZone(zone).toLocalDate().with(TemporalAdjusters.previousOrSame(SUNDAY)).atStartOfDay(zone).toEpochSecond().let {
      TimeUnit.SECONDS.toMillis(it)
    }
  }

  /**
   * Adds a week before stepping back to Sunday, which lands on the Sunday after the week start of
   * day. A Sunday input yields the Sunday seven days later.
   */
  fun startOfNextWeek(day: Long): Long {
    return Instant.ofEpochMilli(day).atZone(zone).toLocalDate().plusWeeks(1).with(TemporalAdjusters.previousOrSame(SUNDAY)).atStartOfDay(zone).toEpochSecond().let {
      TimeUnit.SECONDS.toMillis(it)
    }
  }

  fun startOfToday(): Long =
      LocalDate.now(zone).atStartOfDay(zone).with(LocalTime.MIN).toInstant().toEpochMilli()

  /**
   * Truncates minutes, seconds and nanos on the local time and then maps back to zone.
   */
  fun startOfHourOf(day: Long): Long =
      ZonedDateTime.of(LocalDateTime.ofInstant(Instant.ofEpochMilli(day), zone).withMinute(0).withSecond(0).withNano(0), zone).toInstant().toEpochMilli()

  /**
   * LocalDate.parse accepts only ISO yyyy-MM-dd and throws on other input, so the nullable return
   * never yields null here.
   */
  fun parseDate(date: String): Long? {
    return LocalDate.parse(date).atStartOfDay(zone).toInstant().toEpochMilli()
  }

  /**
   * Expects a four-digit year, one separator, then the week number as SQLite's '%W' gives it: week
   * 1 starts on the year's first Monday, and week 0 holds the days before it. Yields the Sunday
   * before that week's Monday, where the app's week starts. Any parse failure yields 0, not null.
   */
  fun parseWeekOfYear(date: String): Long? {
    return try {
      val year = date.substring(0, 4).toInt()
      // substring(5) skips the single separator character at index 4.
      val weekOfYear = date.substring(5).toInt()
      // Week 1 gives the first Monday minus a day. Week 0 gives plusWeeks(-1), one week earlier,
      // which can fall in the previous year.
      LocalDate.of(year, 1, 1).with(TemporalAdjusters.nextOrSame(MONDAY)).plusWeeks(weekOfYear.toLong() - 1).minusDays(1)
          .atStartOfDay(zone).toInstant().toEpochMilli()
    } catch (e: Exception) {
      0.toLong()
    }
  }

}
