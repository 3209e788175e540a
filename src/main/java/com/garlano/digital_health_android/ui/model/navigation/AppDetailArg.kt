/*
 * Navigation argument naming an application and a timestamp; the Day and Week subclasses tell the
 * receiver which period to show.
 */
package com.garlano.digital_health_android.ui.model.navigation

import androidx.annotation.Keep
import java.io.Serializable

@Keep
sealed class AppDetailArg(open val applicationId: String, open val timestamp: Long) : Serializable {
    @Keep
    data class Day(
        override val applicationId: String,
        override val timestamp: Long
    ) : AppDetailArg(applicationId, timestamp)

    @Keep
    data class Week(
        override val applicationId: String,
        override val timestamp: Long
    ) : AppDetailArg(applicationId, timestamp)
}
