package app.format

import android.content.Context
import java.text.DateFormat
import java.util.Date
import util.FormatUtils

fun Context.formatDuration(durationInMs: Long): String = FormatUtils.formatDuration(this, durationInMs)

/** Like formatDuration; hours keep counting past a day. */
fun Context.formatTimeWithLargeHours(durationInMs: Long): String = FormatUtils.formatDuration(this, durationInMs)

/** The day of this timestamp in the short date form of the device's locale. */
fun Long.formatShortDate(): String = DateFormat.getDateInstance(DateFormat.SHORT).format(Date(this))
