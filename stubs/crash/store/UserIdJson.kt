// Stand-in for Firebase Crashlytics' user metadata JSON.
package crash.store

import org.json.JSONObject

class UserIdJson : JSONObject()
