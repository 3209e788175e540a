package app.chart.marker

import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.utils.MPPointF

/** A circle drawn centred on the selected point of a line chart. */
class CircleMarkerView(context: Context, layoutResource: Int) :
    MarkerView(context, layoutResource) {

    override fun getOffset(): MPPointF = MPPointF(-width / 2f, -height / 2f)
}
