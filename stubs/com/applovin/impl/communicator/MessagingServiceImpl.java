// Stand-in for the AppLovin SDK's messaging service; it has no subscribers to deliver to.
package com.applovin.impl.communicator;

public class MessagingServiceImpl {
    /** Delivers a message (short name d); no AppLovin component subscribes here. */
    public static void d(CommunicatorMessageImpl message) {
    }
}
