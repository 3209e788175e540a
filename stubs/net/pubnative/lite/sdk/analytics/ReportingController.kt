// Stand-in for PubNative's reporting controller: keeps the events and trackers it is handed;
// nothing is sent.
package net.pubnative.lite.sdk.analytics

import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker

class ReportingController {
    val events = ArrayList<ReportingEvent>()
    val trackers = ArrayList<ReportingTracker>()

    companion object {
        /** Reports a tracker (short name a). */
        @JvmStatic
        fun a(controller: ReportingController?, tracker: ReportingTracker?) {
            if (controller != null && tracker != null) controller.trackers.add(tracker)
        }

        /** Reports an event (short name b). */
        @JvmStatic
        fun b(controller: ReportingController?, event: ReportingEvent?) {
            if (controller != null && event != null) controller.events.add(event)
        }
    }
}
