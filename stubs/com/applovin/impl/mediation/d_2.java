// Stand-in for the AppLovin MAX internal ad holder (short name d_2).
package com.applovin.impl.mediation;

public class d_2 {
    public static class b_2 {
    }
}
