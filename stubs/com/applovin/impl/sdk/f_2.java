// Stand-in for an AppLovin SDK internal task (short name f_2); the SDK never runs here.
package com.applovin.impl.sdk;

public class f_2 {
    /** Runs the task (short name a); there is no SDK work to do. */
    public static void a(f_2 task) {
    }
}
