// Stand-in for an InMobi ad-markup internal (short name E0_2).
package com.inmobi.media;

public class E0_2 {
}
