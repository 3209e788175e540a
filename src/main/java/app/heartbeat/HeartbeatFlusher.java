package app.heartbeat;

/** Stores today's heartbeat. */
public interface HeartbeatFlusher {
    void flushHeartbeats();
}
