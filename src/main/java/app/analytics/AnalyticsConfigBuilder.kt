package app.analytics

import android.app.Application
import android.os.Bundle
import app.date.DateBoundaries
import app.rater.AppRaterShouldShowCoroutine
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineDispatcher
import remoteconfig.AnalyticsLogger
import java.time.ZonedDateTime

/**
 * Holds the application and the lazily opened Firebase Analytics instance events go to; for the
 * app rater, the settings store and the logger whose remote config it reads.
 */
class AnalyticsConfigBuilder {
    lateinit var application: Application

    lateinit var analyticsProvider: Lazy<FirebaseAnalytics>

    val firebase: FirebaseAnalytics get() = analyticsProvider.value

    /** The two collaborators a view model is handed; for the birth-year page, the clock and its dispatcher. */
    lateinit var first: Any

    lateinit var second: Any

    val dispatcher: CoroutineDispatcher get() = second as CoroutineDispatcher

    /** This year in the clock's time zone. */
    fun currentYear(): Int = ZonedDateTime.now((first as DateBoundaries).zone).year

    /** For the main screen: whether this session is one the rate-app dialog shows in. */
    suspend fun shouldAskForRating(): Boolean = AppRaterShouldShowCoroutine(this).run()

    lateinit var store: Any

    lateinit var analyticsLogger: AnalyticsLogger

    companion object {
        /** Logs an event whose "value" parameter carries the amount. */
        @JvmStatic
        fun logValueEvent(firebase: FirebaseAnalytics, eventName: String, amount: Long) {
            val params = Bundle()
            params.putLong(FirebaseAnalytics.Param.VALUE, amount)
            firebase.logEvent(eventName, params)
        }
    }
}
