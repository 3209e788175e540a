package logging

import android.util.Log

/**
 * The app's logger: errors go to the device log under the tag "Logger".
 */
object Logger {
    @JvmStatic
    fun error(message: String, throwable: Throwable?) {
        Log.e("Logger", message, throwable)
    }
}
