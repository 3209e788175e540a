package provider;

/**
 * Hands out the user agent that heartbeats carry (a HeartbeatInfo), as a component provider.
 */
public interface HeartbeatLogger {
    Object get();
}
