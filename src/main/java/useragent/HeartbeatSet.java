package useragent;

import java.util.HashSet;

/**
 * The library versions registered while the app runs, as "name/version" entries.
 */
public final class HeartbeatSet {
    public final HashSet versions = new HashSet();
}
