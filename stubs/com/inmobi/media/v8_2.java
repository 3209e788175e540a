// Stand-in for InMobi's tracking response (short name v8_2).
package com.inmobi.media;

public class v8_2 {
}
