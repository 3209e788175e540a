/*
 * Runs one of two jobs on a HeartbeatController, chosen by the mode given at construction. One job
 * reads out and clears every stored heartbeat as a compressed, encoded JSON string; the other
 * records a new heartbeat for the current time. Both jobs lock on the controller itself, so a
 * read-and-clear cannot interleave with a store made through the same controller. Both take their
 * HeartbeatStore from the controller's storage field.
 */
package app.heartbeat;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import useragent.HeartbeatInfo;
import useragent.HeartbeatSet;

public final class HeartbeatCallable implements Callable {
    public final int mode;
    public final HeartbeatController owner;

    public HeartbeatCallable(HeartbeatController controller, int mode) {
        this.mode = mode;
        this.owner = controller;
    }

    // Mode 0 returns the stored heartbeats as gzipped, base64 encoded JSON; any other mode stores a new heartbeat.
    @Override
    public final Object call() throws IOException, JSONException {
        Set set;
        switch (this.mode) {
            case 0:
                HeartbeatController lock = this.owner;
                synchronized (lock) {
                    HeartbeatStore store = (HeartbeatStore) lock.storage.get();
                    ArrayList<HeartbeatEntry> entries = store.getAllHeartbeats();
                    // Clearing inside the same lock as the read means no heartbeat stored through
                    // this controller between the two calls goes unreported.
                    store.deleteAllHeartbeats();
                    JSONArray heartbeatsJson = new JSONArray();
                    for (int i = 0; i < entries.size(); i++) {
                        HeartbeatEntry entry = entries.get(i);
                        JSONObject obj = new JSONObject();
                        obj.put("agent", entry.agent);
                        obj.put("dates", new JSONArray(entry.dates));
                        heartbeatsJson.put(obj);
                    }
                    JSONObject root = new JSONObject();
                    root.put("heartbeats", heartbeatsJson);
                    // For one entry the text is
                    // {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}.
                    root.put("version", "2");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    Base64OutputStream encoder = new Base64OutputStream(bytes, 11);
                    try {
                        // Bytes flow from the JSON text through gzip and base64 into the byte
                        // array. The gzip trailer and the encoder's final characters are only
                        // written on close, so both closes must finish before bytes is read.
                        GZIPOutputStream out = new GZIPOutputStream(encoder);
                        try {
                            out.write(root.toString().getBytes("UTF-8"));
                        } catch (Throwable writeError) {
                            try {
                                out.close();
                            } catch (Throwable closeError) {
                                writeError.addSuppressed(closeError);
                            }
                            throw writeError;
                        }
                        out.close();
                    } catch (Throwable streamError) {
                        try {
                            encoder.close();
                        } catch (Throwable encoderCloseError) {
                            streamError.addSuppressed(encoderCloseError);
                        }
                        throw streamError;
                    }
                    encoder.close();
                    // Base64 output is ASCII, so decoding the buffer as UTF-8 yields the text
                    // unchanged.
                    return bytes.toString("UTF-8");
                }
            default:
                HeartbeatController controller = this.owner;
                synchronized (controller) {
                    HeartbeatStore store2 = (HeartbeatStore) controller.storage.get();
                    long currentTime = System.currentTimeMillis();
                    HeartbeatInfo heartbeatInfo = (HeartbeatInfo) controller.heartbeatsStore.get();
                    HeartbeatSet activeSet = heartbeatInfo.registry;
                    // unmodifiableSet returns a view, not a copy, so the view still reads the live
                    // set after the monitor is released.
                    synchronized (((HashSet) activeSet.versions)) {
                        set = Collections.unmodifiableSet((HashSet) activeSet.versions);
                    }
                    String effectivePayload = heartbeatInfo.userAgent;
                    // The version list is appended after a space only when versions are
                    // registered. For example, agent "a/1" becomes "a/1 " followed by
                    // toUserAgent(versions); with no versions it stays "a/1".
                    if (!set.isEmpty()) {
                        Set versions;
                        synchronized (((HashSet) activeSet.versions)) {
                            versions = Collections.unmodifiableSet((HashSet) activeSet.versions);
                        }
                        effectivePayload = effectivePayload + ' ' + HeartbeatInfo.toUserAgent(versions);
                    }
                    // The combined string is stored with the current wall-clock milliseconds. This
                    // mode returns null as its result.
                    store2.storeHeartbeat(currentTime, effectivePayload);
                }
                return null;
        }
    }
}
