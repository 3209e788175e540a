package logging

import android.util.Log

/**
 * The app's log registry: its logger writes to the device log every message at or above
 * minPriority (Android's int priorities, 2 = VERBOSE ... 7 = ASSERT).
 */
object LoggerRegistry {
    val logger = PriorityLogger()

    class PriorityLogger {
        @Volatile
        var minPriority: Int = Log.VERBOSE

        fun isLoggable(priority: Int): Boolean = priority >= minPriority

        fun log(priority: Int, tag: String, message: String) {
            Log.println(priority, tag, message)
        }
    }
}
