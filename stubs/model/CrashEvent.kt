// Stand-in for Firebase Crashlytics' event: a non-fatal or fatal event of a session.
package model

class CrashEvent(val timestamp: Long, val type: String, val description: String)
