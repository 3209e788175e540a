package settings

import android.app.Application
import android.os.Looper
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.robolectric.Shadows.shadowOf

/** The application as Hilt sees it: a component holder with the fragment context flag unset. */
class HostApp : Application(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = object : FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
    }
}

/** Runs the main looper until [done] holds, while work on other threads goes on. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
