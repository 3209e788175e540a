package app

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the app's started activities and keeps the one in front, for what runs when the app
 * comes to the foreground. [firstCount] is the count at which the app counts as in front.
 */
class ActivityCounter(private val firstCount: Int) : Application.ActivityLifecycleCallbacks {
    var startedActivities = 0
        private set

    var currentActivity: Activity? = null
        private set

    val isInForeground: Boolean get() = startedActivities >= firstCount

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
