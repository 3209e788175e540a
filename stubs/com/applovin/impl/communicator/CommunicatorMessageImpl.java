// Stand-in for the AppLovin SDK's communicator message; only the type is used.
package com.applovin.impl.communicator;

public class CommunicatorMessageImpl {
}
