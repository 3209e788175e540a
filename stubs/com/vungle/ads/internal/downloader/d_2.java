// Stand-in for the Vungle SDK's downloader (short name d_2).
package com.vungle.ads.internal.downloader;

public class d_2 {
}
