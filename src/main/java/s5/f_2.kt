package s5

import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper

/** Facebook's on-device processing service under its short name; hands on to the real one. */
class f_2 private constructor() {
    /** Sends events of the kind to the service (short name b). */
    fun b(type: c, applicationId: String, events: List<AppEvent>) {
        when (type) {
            c.CUSTOM_APP_EVENTS -> RemoteServiceWrapper.sendCustomEvents(applicationId, events)
            c.MOBILE_APP_INSTALL -> RemoteServiceWrapper.sendInstallEvent(applicationId)
        }
    }

    companion object {
        @JvmField
        val a = f_2()
    }
}
