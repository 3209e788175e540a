package app.heartbeat;

import com.google.android.gms.tasks.Task;

/** Hands out the stored heartbeats, encoded, as a task. */
public interface HeartbeatsTaskProvider {
    Task getHeartbeatsTask();
}
