/*
 * Exposes heartbeat reading and recording as Play Services Tasks. Each request builds a
 * HeartbeatCallable and runs it on the supplied executor. A failing check on the context, or an
 * empty heartbeat set, short-circuits to an already completed task instead.
 */
package app.heartbeat;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.Executor;

import provider.HeartbeatLogger;
import storage.HeartbeatStorage;

public final class HeartbeatController implements HeartbeatsTaskProvider, HeartbeatFlusher {
    public final HeartbeatStorage storage;
    public final Set heartbeatSet;
    public final Executor executor;
    public final HeartbeatLogger heartbeatsStore;
    public final Context context;

    public HeartbeatController(Context context, String appVersionName, Set heartbeatSet, HeartbeatLogger heartbeatsStore, Executor executor) {
        // Each controller creates its own storage from the context and version name;
        // HeartbeatCallable reads it through this field.
        this.storage = new HeartbeatStorage(context, appVersionName);
        this.heartbeatSet = heartbeatSet;
        this.executor = executor;
        this.heartbeatsStore = heartbeatsStore;
        this.context = context;
    }

    public final Task getHeartbeatsTask() {
        if (!android.support.v4.media.session.a_2.z(this.context)) {
            // When the context check fails, callers get a completed task holding an empty string
            // rather than encoded heartbeats.
            return Tasks.forResult("");
        }
        HeartbeatCallable callable = new HeartbeatCallable(this, 0);
        return Tasks.call(this.executor, callable);
    }

    public final void flushHeartbeats() {
        // Nothing is recorded when the injected set is empty. Neither the completed tasks nor the
        // scheduled one are returned to the caller.
        if (this.heartbeatSet.size() <= 0) {
            Tasks.forResult(null);
        } else if (!android.support.v4.media.session.a_2.z(this.context)) {
            Tasks.forResult(null);
        } else {
            HeartbeatCallable callable = new HeartbeatCallable(this, 1);
            Tasks.call(this.executor, callable);
        }
    }
}
