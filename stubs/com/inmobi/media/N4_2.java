// Stand-in for InMobi's ad listener (short name N4_2).
package com.inmobi.media;

public class N4_2 {
}
