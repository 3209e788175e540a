// Stand-in for the PremiumAds AdMob banner adapter: the key its network extras are filed under.
package net.premiumads.sdk.admob;

public final class PremiumBannerAd {
}
