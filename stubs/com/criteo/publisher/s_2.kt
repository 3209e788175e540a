// Stand-in for the Criteo SDK's log handler provider (short name s_2): kind 0 is the console
// handler, kind 1 the remote one (which sends nothing: no Criteo server is reachable).
package com.criteo.publisher

import android.util.Log
import com.criteo.publisher.logging.LogMessage

class s_2(private val provider: u_2, private val kind: Int) : () -> (String, LogMessage) -> Unit {
    override fun invoke(): (String, LogMessage) -> Unit = when (kind) {
        0 -> { tag, message -> Log.println(message.level, tag, message.message ?: "") }
        else -> { _, _ -> }
    }
}
