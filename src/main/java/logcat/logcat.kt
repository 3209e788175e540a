package logcat

import android.util.Log

/** Logs the message at debug level under the calling class's simple name. */
inline fun Any.logcat(message: () -> String) {
    Log.d(javaClass.simpleName, message())
}

/** Logs the message at debug level under the given tag. */
inline fun logcat(tag: String, message: () -> String) {
    Log.d(tag, message())
}
