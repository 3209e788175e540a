// Stand-in for the AppLovin SDK's full-screen ad view observer.
package com.applovin.adview;

public class AppLovinFullscreenAdViewObserver {
}
