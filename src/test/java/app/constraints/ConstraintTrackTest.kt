/*
 * Checks that a constraint controller's flow follows the sticky battery broadcast. A job collects
 * the flow while the battery level drops from 80 to 5 percent, and the values it collects must
 * turn from false to true. After the job is cancelled, the count of registered receivers must be
 * back to what it was before collecting.
 */
package app.constraints

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConstraintTrackTest {

    /**
     * With the scale at 100, the level reads directly as a percentage; the status is discharging
     * in both broadcasts, so only the level differs.
     */
    private fun battery(level: Int) = Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
        .putExtra(BatteryManager.EXTRA_LEVEL, level)
        .putExtra(BatteryManager.EXTRA_SCALE, 100)

    /** The battery-not-low constraint follows the battery while a job waits on its flow, then lets go. */
    @Test
    fun trackEmitsBatteryChanges() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        app.sendStickyBroadcast(battery(80))
        val receivers = shadowOf(app).registeredReceivers.size
        val seen = mutableListOf<Boolean>()
        // The unconfined dispatcher runs the collector in this thread up to its first suspension,
        // so the flow is subscribed before the second broadcast is sent.
        val job = launch(Dispatchers.Unconfined) {
            NetworkConstraintController(g1.a_2(app)).track(Z0.e_2()).collect { seen += it }
        }
        shadowOf(Looper.getMainLooper()).idle()
        app.sendStickyBroadcast(battery(5))
        shadowOf(Looper.getMainLooper()).idle()
        job.cancel()
        // distinct() drops repeated values the flow may emit for the same state.
        assertEquals(listOf(false, true), seen.distinct())
        // The tracker stops watching once its last collector is gone.
        assertEquals(receivers, shadowOf(app).registeredReceivers.size)
    }
}
