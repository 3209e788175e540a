/*
 * Handles home-screen clicks, with the constructor's mode choosing the action. Modes 0 and 1
 * switch the tab state to the day or week tab, log that tab's current timestamp and post a
 * navigation event. Mode 2 logs a settings click, posts the navigation event and sends the
 * settings event. Mode 3 asks for usage permission, and any other mode logs a banner click and
 * sends the open-dialog event. Every branch except 3 runs in the view model's scope, and the
 * clicked view is never read.
 */
package app.home

import android.view.View
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsSender
import app.analytics.firebase.logTimestampEvent
import app.events.EventDispatcher
import app.navigation.NavigationEvent
import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment
import kotlinx.coroutines.launch

internal class HomeClickListener(
    val fragment: HomeFragment,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                with(fragment.viewModel) {
                    viewModelScope.launch {
                        homeTabState.value = TabEvent.TabEventActive

                        with(analyticsSender) {
                            appsRepository.dayTimestamp.value.currentTimestamp().let { timestamp ->
                                analytics.firebase.logTimestampEvent("CLICKED_DAY_TAB", timestamp)
                                AnalyticsSender.logDebug("clickedDayTab: $timestamp")
                            }
                        }

                        // Posted after the state change in the same coroutine, so the new tab
                        // state is already set when the event goes out.
                        EventDispatcher.getDefault().post(NavigationEvent)
                    }
                }
            }

            1 -> {
                with(fragment.viewModel) {
                    viewModelScope.launch {
                        // TabEventInactive is the state the view model's init picks for the
                        // "weekly_tab" argument, so this marks the week tab as shown.
                        homeTabState.value = TabEvent.TabEventInactive

                        with(analyticsSender) {
                            appsRepository.weekTimestamp.value.currentTimestamp().let { timestamp ->
                                analytics.firebase.logTimestampEvent("CLICKED_WEEK_TAB", timestamp)
                                AnalyticsSender.logDebug("clickedWeekTab: $timestamp")
                            }
                        }

                        EventDispatcher.getDefault().post(NavigationEvent)
                    }
                }
            }

            2 -> {
                with(fragment.viewModel) {
                    viewModelScope.launch {
                        analyticsSender.analytics.firebase.logEvent("CLICKED_SETTINGS", null)
                        AnalyticsSender.logDebug("clickedSettings")
                        EventDispatcher.getDefault().post(NavigationEvent)
                        // refreshEvents is a rendezvous Channel, so this send suspends until a
                        // collector takes the event, after the logging and navigation have already
                        // run.
                        refreshEvents.send(HomeEvent.HomeEventSettings)
                    }
                }
            }

            // Runs directly in the click, with no coroutine launched.
            3 -> with(fragment.usageStatsProvider.value) { requestPermission() }

            else -> {
                with(fragment.viewModel) {
                    viewModelScope.launch {
                        analyticsSender.sendClickedAppNotificationBanner()
                        refreshEvents.send(HomeEvent.HomeEventOpenDialog)
                    }
                }
            }
        }
    }
}
