// Stand-in for an InMobi native ad's data (short name m7_2); no InMobi ad ever loads.
package com.inmobi.media;

public class m7_2 {
}
