/*
 * Runs HomeFragment.loadData on the given fragment from a coroutine.
 */
package app.home

import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment

class HomeDataJob(private val fragment: HomeFragment) {
    suspend fun run() {
        HomeFragment.loadData(fragment)
    }
}
