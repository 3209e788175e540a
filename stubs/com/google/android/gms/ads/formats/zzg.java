// Stand-in for Google Mobile Ads' internal listener of custom template clicks (short name zzg).
package com.google.android.gms.ads.formats;

import com.google.android.gms.internal.ads.zzbgr;

public interface zzg {
    void zzb(zzbgr templateAd, String assetName);
}
