// Stand-in for the AppLovin SDK's native ad; none is ever loaded.
package com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdImpl {
}
