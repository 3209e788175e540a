package s5

/** The kinds of events sent to the on-device processing service, under their short name. */
typealias c = com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper.EventType
