// Short name under which the app reaches FirebaseCrashlytics (stand-in).
package c7

typealias c = com.google.firebase.crashlytics.FirebaseCrashlytics
