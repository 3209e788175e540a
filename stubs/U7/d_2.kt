// Short name under which the app reaches FirebaseRemoteConfig (stand-in).
package U7

typealias d_2 = com.google.firebase.remoteconfig.FirebaseRemoteConfig
