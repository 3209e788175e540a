/*
 * Posts each given task to the main thread's looper through a new Handler.
 */
package app.consent

import android.os.Handler
import android.os.Looper

val MainThreadPoster: (Runnable) -> Unit = { task ->
    Handler(Looper.getMainLooper()).post(task)
}
