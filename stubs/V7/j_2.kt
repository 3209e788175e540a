// Short name under which the app reaches Firebase Remote Config's parameter handler (stand-in).
package V7

typealias j_2 = com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
