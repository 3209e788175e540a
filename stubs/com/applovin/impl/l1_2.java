// Stand-in for the AppLovin SDK's internal event (short name l1_2).
package com.applovin.impl;

public class l1_2 {
}
