// Stand-in for the AppLovin SDK's internal request (short name y1_2).
package com.applovin.impl;

public class y1_2 {
}
