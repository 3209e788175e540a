// Stand-in for an InMobi asset internal (short name s0_2).
package com.inmobi.media;

public class s0_2 {
}
