// Stand-in for Firebase Crashlytics' session metadata: the user id and the store it is written to.
package crash.metadata

import crash.store.MetadataFileStore
import java.util.concurrent.atomic.AtomicMarkableReference

class SessionMetadata(val store: MetadataFileStore) {
    val userIdRef = AtomicMarkableReference<String?>(null, false)
}
