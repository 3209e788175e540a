// Stand-in for InMobi's ad request (short name Nc).
package com.inmobi.media;

public class Nc {
}
