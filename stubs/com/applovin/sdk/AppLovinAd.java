// Stand-in for the AppLovin SDK's ad; none is ever loaded.
package com.applovin.sdk;

public interface AppLovinAd {
}
