// Stand-in for an AppLovin SDK internal task (short name b_2); the SDK never runs here.
package com.applovin.impl.sdk;

public class b_2 {
    /** Runs the task (short name a); there is no SDK work to do. */
    public static void a(b_2 task) {
    }
}
