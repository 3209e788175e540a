// Stand-in for the Vungle SDK's download request (short name p_2).
package com.vungle.ads.internal.downloader;

public class p_2 {
}
