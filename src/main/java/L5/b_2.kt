package L5

import android.content.Context
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import java.util.concurrent.TimeUnit
import util.FormatUtils

/**
 * The usage charts' axis labels: with a context, values in minutes as durations; with labels, the
 * label at each index.
 */
class b_2 private constructor(private val context: Context?, labels: Collection<String>) : IndexAxisValueFormatter(labels) {

    constructor(context: Context) : this(context, emptyList())

    constructor(labels: Collection<String>) : this(null, labels)

    /** The hours of the day, "00:00" to "23:00", at their indices. */
    constructor() : this(null, (0..23).map { "%02d:00".format(it) })

    override fun getFormattedValue(value: Float): String =
        context?.let { FormatUtils.formatDuration(it, TimeUnit.MINUTES.toMillis(value.toLong())) }
            ?: super.getFormattedValue(value)
}
