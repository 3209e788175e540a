// Stand-in for the ReklamUp AdMob custom event banner: the key its network extras are filed under.
package com.reklamup.ads.admob;

public final class AdmobCustomEventBanner {
}
