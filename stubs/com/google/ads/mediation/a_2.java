// Stand-in for Google Mobile Ads' adapter-side native ad mapper (short name a_2).
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

public class a_2 extends UnifiedNativeAdMapper {
}
