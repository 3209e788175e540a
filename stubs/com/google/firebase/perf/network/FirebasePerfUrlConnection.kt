// Stand-in for Firebase Performance Monitoring's URL instrumentation: opens the stream untraced.
package com.google.firebase.perf.network

import java.io.InputStream
import java.net.URL

object FirebasePerfUrlConnection {
    @JvmStatic
    fun openStream(url: URL): InputStream = url.openStream()
}
