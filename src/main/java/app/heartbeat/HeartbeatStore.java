/*
 * Records, per user agent, the UTC days on which a heartbeat arrived, in a private
 * shared-preferences file whose name ends with the persistence key. storeHeartbeat adds a day only
 * when no agent holds it yet, getAllHeartbeats reads each agent's days back sorted, and
 * deleteAllHeartbeats empties the file. All three synchronize on the store, so a check and its
 * write can't interleave with another call.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Keeps at most one heartbeat a day, as the day's date under the user agent that sent it, in
 * shared preferences.
 */
public final class HeartbeatStore {
    private final SharedPreferences preferences;

    public HeartbeatStore(Context context, String persistenceKey) {
        this.preferences = context.getSharedPreferences("FirebaseHeartBeat" + persistenceKey, Context.MODE_PRIVATE);
    }

    public synchronized void storeHeartbeat(long millis, String userAgent) {
        // A new formatter on each call, pinned to UTC: 01:00 local time in a UTC+2 zone is 23:00
        // UTC and is stored as the previous day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = format.format(new Date(millis));
        // A day already held under any agent, not only this one, ends the call without writing.
        for (Object dates : this.preferences.getAll().values()) {
            if (((Set) dates).contains(date)) {
                return;
            }
        }
        // Copied before adding, because the set getStringSet returns must not be changed in place.
        Set<String> dates = new HashSet<>(this.preferences.getStringSet(userAgent, Collections.emptySet()));
        dates.add(date);
        this.preferences.edit().putStringSet(userAgent, dates).commit();
    }

    public synchronized ArrayList<HeartbeatEntry> getAllHeartbeats() {
        ArrayList<HeartbeatEntry> entries = new ArrayList<>();
        for (Map.Entry<String, ?> entry : this.preferences.getAll().entrySet()) {
            ArrayList<String> dates = new ArrayList<>((Set<String>) entry.getValue());
            // yyyy-MM-dd strings sort in time order.
            Collections.sort(dates);
            entries.add(new HeartbeatEntry(entry.getKey(), dates));
        }
        return entries;
    }

    public synchronized void deleteAllHeartbeats() {
        this.preferences.edit().clear().commit();
    }
}
