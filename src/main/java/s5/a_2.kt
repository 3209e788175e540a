package s5

/** Facebook's on-device processing manager under its short name. */
typealias a_2 = com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager
