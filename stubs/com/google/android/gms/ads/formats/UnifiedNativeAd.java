// Stand-in for Google Mobile Ads' (legacy) native ad, reached through its short-named getters.
// No native ad is ever loaded by the stand-in.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class UnifiedNativeAd {
    /** Extras. */
    public abstract Object zza();

    /** Icon. */
    public abstract Object zzb();

    /** Star rating. */
    public abstract Double zzc();

    /** Media content. */
    public abstract Object zzd();

    /** Advertiser. */
    public abstract String zze();

    /** Body. */
    public abstract String zzf();

    /** Call to action. */
    public abstract String zzg();

    /** Headline. */
    public abstract String zzh();

    /** Price. */
    public abstract String zzi();

    /** Store. */
    public abstract String zzj();

    /** Images. */
    public abstract List<Object> zzk();
}
