package formatter

import android.content.Context
import com.github.mikephil.charting.formatter.ValueFormatter
import util.FormatUtils
import java.util.concurrent.TimeUnit

/**
 * Axis labels of the usage charts: without a context the value is an hour of the day ("14:00"),
 * with one it is a usage in minutes, written as a duration.
 */
class ChartAxisFormatter(private val context: Context? = null) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val context = context ?: return "%02d:00".format(value.toInt().mod(24))
        return FormatUtils.formatDuration(context, TimeUnit.MINUTES.toMillis(value.toLong()))
    }
}
