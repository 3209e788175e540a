// Stand-in for an InMobi render-view internal (short name z7_2).
package com.inmobi.media;

public class z7_2 {
}
