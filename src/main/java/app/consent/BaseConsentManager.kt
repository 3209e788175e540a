package app.consent

import android.app.Activity
import android.app.Application
import android.content.Context
import app.ActivityCounter
import app.listeners.ConsentListener
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * State shared by consent managers: the application context, the update state guarded by lock,
 * and the listeners told about preloading, the form and readiness.
 */
abstract class BaseConsentManager(application: Application) {
    val context: Context = application

    val lock = Any()

    var state = HomeEvent.IDLE

    val preloadListeners = CopyOnWriteArrayList<ConsentListener>()

    val consentListeners = CopyOnWriteArrayList<ConsentListener>()

    val readyListeners = ListenerRegistry()

    private var activityRef: WeakReference<Activity>? = null

    /** The app's activities (the application's counter), for when the attached one has ended. */
    var activities: ActivityCounter? = null

    /**
     * The activity last attached, held weakly, where a required form is shown; once it is destroyed,
     * the activity in front.
     */
    val activity: Activity? get() = activityRef?.get()?.takeUnless { it.isDestroyed } ?: activities?.currentActivity

    fun attachActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    abstract val isConsentRequired: Boolean

    abstract val isFormRequired: Boolean

    /** Resumes the listener once the consent information is ready (at once if it already is). */
    fun whenReady(listener: ConsentListener) {
        readyListeners.add(listener)
    }

    /** True once the ad networks' privacy settings were handed the consent (after the first update). */
    @Volatile
    var hasInitializedPrivacyPartners = false
        private set

    /**
     * Ends the update: the state becomes FINISHED, and the ready listeners are resumed and told
     * whether personalized ads are allowed, whether the privacy partners were set up before and
     * whether a consent message is to be shown.
     */
    fun finishPreload() {
        synchronized(lock) {
            state = HomeEvent.FINISHED
        }
        val eligible = IABTCFUtils.canShowPersonalizedAds(context)
        val initializedBefore = hasInitializedPrivacyPartners
        val messaging = isFormRequired
        hasInitializedPrivacyPartners = true
        readyListeners.markReady { it.onUpdate(eligible, initializedBefore, messaging) }
        consentListeners.toList().forEach { it.notifyUpdated() }
    }
}
