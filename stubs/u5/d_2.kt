// Stand-in for a Facebook SDK feature the app's copy of the SDK reaches under a short name
// (u5.d_2); the real SDK keeps it private. Enabling and starting only mark it on.
package u5

import java.util.concurrent.atomic.AtomicBoolean

object d_2 {
    /** Whether the feature has started (short name b). */
    @JvmField
    val b = AtomicBoolean(false)

    /** The feature (short name a). */
    @JvmField
    val a = Feature()

    @Volatile
    var enabled = false
        private set

    /** Enables the feature (short name a). */
    @JvmStatic
    fun a() {
        enabled = true
    }

    class Feature {
        @Volatile
        var running = false
            private set

        /** Starts the feature (short name b). */
        fun b() {
            running = true
        }
    }
}
