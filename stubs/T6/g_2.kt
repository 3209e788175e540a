// Short name under which the app reaches FirebaseApp (stand-in).
package T6

typealias g_2 = com.google.firebase.FirebaseApp
