package app.remote

import java.util.concurrent.atomic.AtomicReference

/** A snapshot of remote values. */
class RemoteState(val values: Map<String, String>)

/** Keeps the latest remote state a flow emitted. */
class RemoteStateHolder {
    val current = AtomicReference<RemoteState?>()
}
