// Stand-in for Firebase components' deferred provider: a provider that becomes available once.
package components;

import provider.HeartbeatLogger;

public final class LazyDeferredProvider {
    public static final HeartbeatLogger EMPTY_PROVIDER = () -> null;

    public HeartbeatLogger delegate = EMPTY_PROVIDER;

    /** Told when the provider becomes available; cleared once told. */
    public Handler handler;

    public LazyDeferredProvider(Handler handler) {
        this.handler = handler;
    }

    public interface Handler {
        void onAvailable(HeartbeatLogger provider);
    }
}
