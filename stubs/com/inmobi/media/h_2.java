// Stand-in for InMobi's ad unit (short name h_2).
package com.inmobi.media;

public class h_2 {
}
