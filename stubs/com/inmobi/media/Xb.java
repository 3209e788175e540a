// Stand-in for an InMobi ad response (short name Xb).
package com.inmobi.media;

public class Xb {
}
