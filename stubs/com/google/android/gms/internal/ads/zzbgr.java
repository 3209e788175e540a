// Stand-in for Google Mobile Ads' internal custom template ad (short name zzbgr).
package com.google.android.gms.internal.ads;

public interface zzbgr {
}
