// Stand-in for Google Mobile Ads' internal listener of loaded native ads (short name zzi).
package com.google.android.gms.ads.formats;

public interface zzi {
    void zza(UnifiedNativeAd ad);
}
