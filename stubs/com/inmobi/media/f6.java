// Stand-in for InMobi's event (short name f6).
package com.inmobi.media;

public class f6 {
}
