package g1;

import constraints.ConstraintListener;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Tracks one system state that constraints depend on (WorkManager's ConstraintTracker); a() reads
 * its current value. The state is watched while at least one listener is registered.
 */
public abstract class e_2<T> {
    public final Object lock = new Object();
    public final LinkedHashSet<ConstraintListener<T>> listeners = new LinkedHashSet<>();

    public abstract T a();

    /** Starts watching the state; called when the first listener is added. */
    public void startTracking() {
    }

    /** Stops watching the state; called when the last listener is removed. */
    public void stopTracking() {
    }

    /** Registers the listener and tells it the current value. */
    public void addListener(ConstraintListener<T> listener) {
        synchronized (lock) {
            if (listeners.add(listener)) {
                if (listeners.size() == 1) {
                    startTracking();
                }
                listener.onConstraintChanged(a());
            }
        }
    }

    public void removeListener(ConstraintListener<T> listener) {
        synchronized (lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    /** Tells every registered listener the state's new value. */
    protected void setState(T value) {
        synchronized (lock) {
            for (ConstraintListener<T> listener : new ArrayList<>(listeners)) {
                listener.onConstraintChanged(value);
            }
        }
    }
}
