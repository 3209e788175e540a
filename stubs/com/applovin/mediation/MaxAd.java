// Stand-in for AppLovin MAX's ad; none is ever loaded.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
