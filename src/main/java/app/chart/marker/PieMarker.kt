/*
 * Chart marker for a highlighted pie slice that shows the slice label as its title and the slice
 * value formatted as a duration.
 */
package app.chart.marker

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import screen.time.tracker.digital.health.R
import util.FormatUtils

class PieMarker(context: Context) : MarkerView(context, R.layout.pie_chart_marker) {

    private val labelView: TextView = findViewById(R.id.pie_label)
    private val titleView: TextView = findViewById(R.id.pie_title)

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        (entry as? PieEntry)?.let {
            val timestamp = FormatUtils.formatDuration(context, it.y.toLong())
            val label = it.label
            titleView.text = label
            labelView.text = timestamp
        }

        super.refreshContent(entry, highlight)
    }

    override fun getOffset(): MPPointF {
        // Shifts the marker up and left by half its size, so it sits centred on the point.
        return MPPointF(-width.toFloat() / 2, -height.toFloat() / 2)
    }
}
