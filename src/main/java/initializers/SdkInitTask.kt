package initializers

import android.app.ActivityManager
import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppGateKeepersManager

/**
 * One-shot SDK start-up tasks, selected by [kind]. Each task is skipped when the crash shield
 * has disabled its class, and reports any failure back to it.
 */
internal class SdkInitTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> if (!z5.a_2.b(SdkInitializer::class.java)) {
                try {
                    u5.d_2.a()
                } catch (ex: Throwable) {
                    z5.a_2.a(SdkInitializer::class.java, ex)
                }
            }

            // Enables the feature and reads its gatekeeper for the current application id.
            1 -> if (!z5.a_2.b(SdkInitializer::class.java)) {
                try {
                    // The inner class has its own check and handler, so a failure here flags p5.c
                    // without disabling SdkInitializer.
                    if (!z5.a_2.b(p5.c::class.java)) {
                        try {
                            p5.c.b = true
                            p5.c.c = FetchedAppGateKeepersManager.getGateKeeperForKey("FBSDKFeatureIntegritySample", FacebookSdk.getApplicationId(), false)
                        } catch (ex: Throwable) {
                            z5.a_2.a(p5.c::class.java, ex)
                        }
                    }
                } catch (ex: Throwable) {
                    z5.a_2.a(SdkInitializer::class.java, ex)
                }
            }

            // Runs the start-up only once.
            2 -> if (!z5.a_2.b(u5.d_2::class.java)) {
                try {
                    val started = u5.d_2.b
                    // The flag is set before starting, so a failed start is not retried on later
                    // runs.
                    if (!started.get()) {
                        started.set(true)
                        u5.d_2.a.b()
                    }
                } catch (ex: Throwable) {
                    z5.a_2.a(u5.d_2::class.java, ex)
                }
            }

            else -> if (!z5.a_2.b(x5.a_2::class.java)) {
                // An Exception here is swallowed; only other Throwables, such as Errors, reach
                // z5.a_2 and flag x5.a_2.
                try {
                    x5.a_2.a(FacebookSdk.getApplicationContext().getSystemService("activity") as ActivityManager)
                } catch (e: Exception) {
                    // Failures while checking the process state are ignored.
                } catch (ex: Throwable) {
                    z5.a_2.a(x5.a_2::class.java, ex)
                }
            }
        }
    }
}
