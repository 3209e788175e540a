// Stand-in for Firebase components' lazy set: providers queue until the values are first read.
package components;

import java.util.HashSet;
import java.util.Set;
import provider.HeartbeatLogger;

public final class LazySetProvider {
    /** The values, null until first read. */
    public Set<Object> values;

    public final Set<HeartbeatLogger> pendingProviders = new HashSet<>();

    public synchronized Set<Object> get() {
        if (values == null) {
            values = new HashSet<>();
            for (HeartbeatLogger provider : pendingProviders) {
                values.add(provider.get());
            }
            pendingProviders.clear();
        }
        return values;
    }
}
