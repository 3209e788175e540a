package settings

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, while work on other threads goes on. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
