package util

import android.content.Context
import java.util.concurrent.TimeUnit
import screen.time.tracker.digital.health.R

object FormatUtils {

    /**
     * Hours and minutes from one hour up, minutes from one minute up, seconds below that; the
     * smaller units are cut off, so 3,723,000 ms gives 1 h 2 min.
     */
    fun formatDuration(context: Context, durationInMs: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(durationInMs)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(durationInMs) % 60
        return when {
            hours > 0 -> context.getString(R.string.duration_hours_minutes, hours, minutes)
            minutes > 0 -> context.getString(R.string.duration_minutes, minutes)
            else -> context.getString(
                R.string.duration_seconds,
                TimeUnit.MILLISECONDS.toSeconds(durationInMs)
            )
        }
    }
}
