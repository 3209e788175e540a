// Stand-in for Firebase Crashlytics' close helper: closes quietly, logging a failure.
package crash.common

import android.util.Log
import java.io.Closeable
import java.io.IOException

object CloseUtils {
    @JvmStatic
    fun closeOrLog(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
