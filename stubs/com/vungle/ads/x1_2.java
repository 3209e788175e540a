// Stand-in for the Vungle SDK's ad event (short name x1_2).
package com.vungle.ads;

public class x1_2 {
}
