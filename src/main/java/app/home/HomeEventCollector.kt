/*
 * Routes values from the home screen flows to fragment work, chosen by the kind fixed at
 * construction. Kind 0 is a day-tab timeout, 1 is notification text, 2 is a HomeEvent and 3 is a
 * ListOfAppsArg. Any other kind is treated as a week-tab timeout. Each value is cast to the type
 * its kind expects, so a collector must only be attached to a flow of that type.
 */
package app.home

import android.os.Bundle
import app.home.HomeEvent.*
import app.navigation.AppLimitEvent
import app.navigation.ShowListOfApps
import app.navigation.TimeoutEvent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.garlano.digital_health_android.ui.model.navigation.ListOfAppsArg
import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import screen.time.tracker.digital.health.R

// kind selects which of the home screen flows this collector handles
class HomeEventCollector(private val fragment: HomeFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> handleTimeout(value as Long?)
            1 -> {
                // Null or empty text is dropped; otherwise NotificationOpenedLambda runs on the
                // view model's scope, not the fragment's.
                val text = value as String?
                if (!text.isNullOrEmpty()) {
                    val model = fragment.viewModel
                    // The cast gives launch the suspend CoroutineScope block type it requires.
                    @Suppress("UNCHECKED_CAST")
                    model.viewModelScope.launch(block = NotificationOpenedLambda(text, model, null) as suspend CoroutineScope.() -> Unit)
                }
            }
            // Events with no branch below are ignored. The banner branches need a non-null
            // binding, so those events must arrive while the view exists.
            2 -> when (value as HomeEvent) {
                HomeEventNotifications -> fragment.findNavController().navigate(R.id.action_homeFragment_to_grantNotificationsPermissionDialogFragment, Bundle())
                HomeEventStart -> {
                    fragment.binding!!.permissionBanner.start()
                    fragment.updateViews()
                }
                HomeEventStop -> {
                    fragment.binding!!.permissionBanner.stop()
                    fragment.updateViews()
                }
                HomeEventResume -> {
                    fragment.binding!!.appNotifPermissionBanner.resume()
                    fragment.updateViews()
                }
                HomeEventPause -> {
                    fragment.binding!!.appNotifPermissionBanner.pause()
                    fragment.updateViews()
                }
                HomeEventSettings -> fragment.findNavController().navigate(R.id.action_homeFragment_to_settingsFragment, Bundle())
                HomeEventListOfApps -> HomeFragment.activateTab(fragment)
                // Launched separately so emit returns without waiting for HomeFlagJob.
                HomeEventOpenDialog -> fragment.lifecycleScope.launch { HomeFlagJob(fragment).run() }
                HomeEventAppDetail -> HomeFragment.deactivateTab(fragment)
                else -> Unit
            }
            3 -> handleListOfApps(value as ListOfAppsArg?)
            else -> handleTimeout(value as Long?)
        }
    }

    /**
     * The 300 ms delay comes before the null check, so a null argument still waits. The weekly
     * report is cleared before ShowListOfApps is passed to ia.d_2.b().e.
     */
    suspend fun handleListOfApps(arg: ListOfAppsArg?) {
        delay(300)
        if (arg == null) return
        fragment.viewModel.weeklyMostUsedAppReport.value = null
        ia.d_2.b().e(ShowListOfApps(arg))
    }

    suspend fun handleTimeout(time: Long?) {
        delay(300)
        // Null and 0 both mean no timeout. For a value of 5000, kind 0 clears dayTabTimestamp and
        // sends TimeoutEvent(5000), while any other kind clears weekTabTimestamp and sends
        // AppLimitEvent(5000).
        if (time == null || time == 0L) return
        when (kind) {
            0 -> {
                fragment.viewModel.dayTabTimestamp.value = null
                ia.d_2.b().e(TimeoutEvent(time))
            }
            else -> {
                fragment.viewModel.weekTabTimestamp.value = null
                ia.d_2.b().e(AppLimitEvent(time))
            }
        }
    }
}
