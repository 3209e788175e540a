/*
 * Runs HomeFragment.update on the given fragment from a coroutine.
 */
package app.home

import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment

class HomeUpdateJob(private val fragment: HomeFragment) {
    suspend fun run() {
        HomeFragment.update(fragment)
    }
}
