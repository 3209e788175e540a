package app.common

import app.analytics.AnalyticsConfigBuilder
import com.google.firebase.analytics.FirebaseAnalytics

/** Logs [event] with the count as its value. */
fun FirebaseAnalytics.logCountEvent(event: String, count: Long) = AnalyticsConfigBuilder.logValueEvent(this, event, count)
