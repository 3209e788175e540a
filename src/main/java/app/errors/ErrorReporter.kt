package app.errors

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Records errors the app catches, as non-fatal crash reports. */
class ErrorReporter private constructor() {
    fun record(error: Throwable) = FirebaseCrashlytics.getInstance().recordException(error)

    companion object {
        private val instance = ErrorReporter()

        @JvmStatic
        fun getInstance(): ErrorReporter = instance
    }
}
