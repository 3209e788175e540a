// Stand-in for the Criteo SDK's banner log messages (short name q_2).
package com.criteo.publisher

import android.util.Log
import android.view.ViewGroup
import com.criteo.publisher.logging.LogMessage

object q_2 {
    /** The message for a banner that failed to close (short name c). */
    @JvmStatic
    fun c(container: ViewGroup?, throwable: Throwable): LogMessage =
        LogMessage(Log.ERROR, "Banner $container failed to close", throwable)
}
