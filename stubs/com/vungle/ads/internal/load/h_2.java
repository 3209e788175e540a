// Stand-in for the Vungle SDK's asset download listener (short name h_2).
package com.vungle.ads.internal.load;

public class h_2 {
}
