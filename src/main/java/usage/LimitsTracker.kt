package usage

import android.app.Application
import app.date.DateBoundaries

/** The app's usage-limit tracking, bound in the component over the application and its day boundaries. */
class LimitsTracker(val application: Application, val timestampDataSource: DateBoundaries)
