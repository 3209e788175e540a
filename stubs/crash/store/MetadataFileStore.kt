// Stand-in for Firebase Crashlytics' session metadata files, kept in the app's files folder.
package crash.store

import java.io.File
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONObject

class MetadataFileStore(root: File) {
    val files = SessionFiles(root)

    /**
     * A failed write throws to the caller here, unlike Crashlytics, which logs it and deletes the
     * file.
     */
    fun writeKeys(sessionId: String, keys: Map<String, String>, internal: Boolean) {
        files.sessionFile(sessionId, if (internal) "internal-keys" else "keys").writeText(JSONObject(keys).toString(), UTF_8)
    }

    fun writeRollouts(sessionId: String, rollouts: List<*>) {
        files.sessionFile(sessionId, "rollouts").writeText(JSONArray(rollouts).toString(), UTF_8)
    }

    class SessionFiles(private val root: File) {
        fun sessionFile(sessionId: String, name: String): File = File(File(root, sessionId).apply { mkdirs() }, name)
    }

    companion object {
        @JvmField
        val UTF_8: Charset = Charsets.UTF_8
    }
}
