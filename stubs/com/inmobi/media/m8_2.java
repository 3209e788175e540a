// Stand-in for InMobi's tracker (short name m8_2).
package com.inmobi.media;

public class m8_2 {
}
