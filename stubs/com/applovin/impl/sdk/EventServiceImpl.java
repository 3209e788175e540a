// Stand-in for the AppLovin SDK's event service.
package com.applovin.impl.sdk;

public class EventServiceImpl {
    /** Tracks an event (short name a); nothing is sent. */
    public static void a(EventServiceImpl service, com.applovin.impl.l1_2 event, java.util.Map<String, Object> parameters, boolean immediate) {
    }
}
