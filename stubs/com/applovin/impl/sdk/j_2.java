// Stand-in for the AppLovin SDK's internal core (short name j_2).
package com.applovin.impl.sdk;

public class j_2 {
}
