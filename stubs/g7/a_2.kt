// Stand-in for a Firebase Crashlytics report (short name a_2): its session id and content.
package g7

class a_2(val sessionId: String, val report: String)
