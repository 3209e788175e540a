package app.util

import android.os.Bundle
import app.analytics.AnalyticsConfigBuilder
import app.analytics.AnalyticsSender

object AnalyticsLogging {
    /**
     * Sends the event to the builder's Firebase instance (named by firebaseExpression in the
     * null-check message) and writes debugMessage to the debug log.
     */
    @JvmStatic
    fun logEvent(
        analytics: AnalyticsConfigBuilder,
        firebaseExpression: String,
        eventName: String,
        params: Bundle?,
        debugMessage: String
    ) {
        val firebase = checkNotNull(analytics.firebase) { firebaseExpression }
        firebase.logEvent(eventName, params)
        AnalyticsSender.logDebug(debugMessage)
    }
}
