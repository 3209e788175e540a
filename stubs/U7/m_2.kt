// Short name under which the app reaches Firebase Remote Config's component (stand-in).
package U7

typealias m_2 = com.google.firebase.remoteconfig.RemoteConfigComponent
