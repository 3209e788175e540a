package storage;

import android.content.Context;

import app.heartbeat.HeartbeatStore;

/**
 * Opens the heartbeat store on first use and hands out that one store afterwards.
 */
public final class HeartbeatStorage {
    private final Context context;
    private final String persistenceKey;
    private HeartbeatStore store;

    public HeartbeatStorage(Context context, String persistenceKey) {
        this.context = context;
        this.persistenceKey = persistenceKey;
    }

    public synchronized HeartbeatStore get() {
        if (this.store == null) {
            this.store = new HeartbeatStore(this.context, this.persistenceKey);
        }
        return this.store;
    }
}
