package x5

import android.app.ActivityManager
import com.facebook.internal.instrument.anrreport.ANRDetector

/** Facebook's ANR detector under its short name; hands on to the real one. */
object a_2 {
    /** Looks for a reported "not responding" error of this process (short name a). */
    @JvmStatic
    fun a(activityManager: ActivityManager) = ANRDetector.checkProcessError(activityManager)
}
