// Stand-in for Google Mobile Ads' mediation native listener: what an adapter reports to the SDK.
package com.google.android.gms.ads.mediation;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.zzbgr;

public interface MediationNativeListener {
    void onAdLoaded(AbstractAdViewAdapter adapter, UnifiedNativeAdMapper mapper);
    void onAdFailedToLoad(AbstractAdViewAdapter adapter, LoadAdError error);
    void onAdOpened(AbstractAdViewAdapter adapter);
    void onAdClosed(AbstractAdViewAdapter adapter);
    void onAdClicked(AbstractAdViewAdapter adapter);
    void onAdImpression(AbstractAdViewAdapter adapter);
    /** A custom template was clicked (short name zze). */
    void zze(AbstractAdViewAdapter adapter, zzbgr templateAd, String assetName);
    /** A custom template loaded (short name zzd). */
    void zzd(AbstractAdViewAdapter adapter, zzbgr templateAd);
}
