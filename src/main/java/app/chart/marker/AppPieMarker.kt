/*
 * Chart marker for a highlighted pie slice whose label is read as an installed application's
 * package name. For each highlight, refreshContent formats the slice value as a duration, takes
 * the package's icon from the PackageManager, and fetches the title from StatsRepository in a
 * coroutine on the main dispatcher. If the package lookup fails, the launcher foreground drawable
 * is shown instead. Every title coroutine is a child of one shared Job, which is cancelled when
 * the view leaves the window.
 */
package app.chart.marker

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import screen.time.tracker.digital.health.R
import app.statistics.StatsRepository
import util.FormatUtils

@AndroidEntryPoint
class AppPieMarker : MarkerView {

    constructor(context: Context) : super(context, R.layout.pie_chart_app_marker)

    /**
     * Hilt sets this field; reading it before injection throws, because it is lateinit.
     */
    @Inject
    lateinit var getApplicationNameUseCase: StatsRepository

    private val labelView: TextView = findViewById(R.id.pie_label)
    private val titleView: TextView = findViewById(R.id.pie_title)
    private val iconView: ImageView = findViewById(R.id.pie_image)
    /**
     * Parent of every title coroutine, so cancelling it in onDetachedFromWindow stops any lookup
     * still running. A coroutine launched after that is cancelled at once.
     */
    private val job = Job()
    private val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun refreshContent(e: Entry?, h: Highlight?) {
        (e as? PieEntry)?.let {
            val timestamp = FormatUtils.formatDuration(context, it.y.toLong())
            val packageName: String = it.label

            // The launcher foreground drawable is the fallback, kept when the label names no
            // installed package.
            var deviceAppIcon: Drawable?
            deviceAppIcon = ContextCompat.getDrawable(context, R.drawable.ic_launcher_foreground)

            try {

                // Throws NameNotFoundException for an unknown package; the stack trace is only
                // printed, and the fallback icon stays.
                deviceAppIcon = context.packageManager.getApplicationIcon(packageName)
            } catch (e1: PackageManager.NameNotFoundException) {
                e1.printStackTrace()
            }
            // The title is set only after the lookup finishes, so until then the marker can still
            // show the previous slice's title.
            CoroutineScope(coroutineContext).launch {
                val label = getApplicationNameUseCase.getApplicationName(packageName)
                titleView.text = label
            }

            labelView.text = timestamp
            iconView.setImageDrawable(deviceAppIcon)
        }
        super.refreshContent(e, h)
    }

    override fun getOffset(): MPPointF {
        // Centres the marker on the touch point; for example, a 200×80 marker is drawn 100 px to
        // the left and 40 px above it.
        return MPPointF(-width.toFloat() / 2, -height.toFloat() / 2)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job.cancel()
    }
}
