package app.events.dispatch

import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager

/** Hands an app event to Facebook's on-device processing, off the calling thread. */
object EventDispatcher {
    @JvmStatic
    fun dispatch(applicationId: String, event: AppEvent) {
        OnDeviceProcessingManager.sendCustomEventAsync(applicationId, event)
    }
}
