package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.startup.InitializationProvider
import navigation.SyncCompleteEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch

/**
 * Opens the app as a person does: the manifest's launcher activity, then each activity that the
 * current one starts, until none starts another within the wait. Returns the activities passed
 * and, when [pngFolder] is given, writes a PNG of each screen there (needs native graphics).
 */
object AppStart {
    /**
     * Creates the manifest's content providers, as Android does when it starts the app's process
     * (Robolectric creates none): androidx.startup's initializer starts the process lifecycle that
     * counts the app's sessions. Once per application.
     */
    fun startProcess() {
        val context = RuntimeEnvironment.getApplication()
        if (started === context) return
        started = context
        Robolectric.setupContentProvider(InitializationProvider::class.java, context.packageName + ".androidx-startup")
    }

    private var started: Any? = null

    fun follow(pngFolder: File? = null, waitMillis: Long = 20_000): List<String> =
        ArrayList<String>().also { walk(null, waitMillis, it, pngFolder) }

    /**
     * Opens the app like [follow] up to the activity of [simpleName] and returns its controller;
     * [passed] gets the activities on the way.
     */
    fun open(simpleName: String, waitMillis: Long = 20_000, passed: MutableList<String> = ArrayList()) =
        walk(simpleName, waitMillis, passed, null) ?: error("the start stopped before $simpleName")

    private fun walk(until: String?, waitMillis: Long, passed: MutableList<String>, pngFolder: File?): ActivityController<out Activity>? {
        startProcess()
        val context = RuntimeEnvironment.getApplication()
        var intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("the manifest names no launcher activity")
        var left: ActivityController<out Activity>? = null
        while (true) {
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val controller = Robolectric.buildActivity(activityClass, intent).setup().visible()
            // The screen it came from goes to the background, and ends if it finished itself.
            left?.pause()?.stop()?.run { if (get().isFinishing) destroy() }
            passed += activityClass.simpleName
            if (activityClass.simpleName == until) return controller
            val next = waitForNextActivity(controller.get(), waitMillis)
            pngFolder?.let { save(controller.get(), File(it, "%02d-%s.png".format(passed.size, activityClass.simpleName))) }
            intent = next ?: return null
            left = controller
        }
    }

    /**
     * The app's start syncs usage once in the background and posts SyncCompleteEvent when done. The
     * latch opens on the next sync; a test made right after the start awaits it (with a timeout, for
     * when that sync ended before the test listened) before it clears what the sync writes.
     */
    fun listenForStartSync(): CountDownLatch {
        val done = CountDownLatch(1)
        EventBus.getDefault().register(SyncListener(done))
        return done
    }

    class SyncListener(private val done: CountDownLatch) {
        @Subscribe
        fun onSyncComplete(event: SyncCompleteEvent) {
            done.countDown()
            EventBus.getDefault().unregister(this)
        }
    }

    // Runs the main looper, on its virtual clock, while the app's background work runs in real time.
    private fun waitForNextActivity(activity: Activity, waitMillis: Long): Intent? {
        val end = System.currentTimeMillis() + waitMillis
        val looper = shadowOf(Looper.getMainLooper())
        while (System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(250))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun save(activity: Activity, file: File) {
        val view = activity.window.decorView
        val width = view.width.takeIf { it > 0 } ?: 320
        val height = view.height.takeIf { it > 0 } ?: 470
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
