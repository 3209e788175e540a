package useragent;

import java.util.Iterator;
import java.util.Set;

/**
 * The user agent a heartbeat carries: the app's library versions, to which the versions
 * registered at run time (registry) are added.
 */
public final class HeartbeatInfo {
    public final String userAgent;
    public final HeartbeatSet registry;

    public HeartbeatInfo(Set libraryVersions, HeartbeatSet registry) {
        this.userAgent = toUserAgent(libraryVersions);
        this.registry = registry;
    }

    public static String toUserAgent(Set versions) {
        StringBuilder agent = new StringBuilder();
        Iterator iterator = versions.iterator();
        while (iterator.hasNext()) {
            agent.append(iterator.next());
            if (iterator.hasNext()) {
                agent.append(' ');
            }
        }
        return agent.toString();
    }
}
