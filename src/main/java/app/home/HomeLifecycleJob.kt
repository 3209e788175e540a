/*
 * Runs HomeFragmentLaunchLambda once the fragment's lifecycle is at least started, suspending
 * until then.
 */
package app.home

import androidx.lifecycle.whenStarted
import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment

class HomeLifecycleJob(private val fragment: HomeFragment) {
    suspend fun run() {
        fragment.lifecycle.whenStarted { HomeFragmentLaunchLambda(fragment).invoke() }
    }
}
