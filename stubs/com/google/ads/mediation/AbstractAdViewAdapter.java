// Stand-in for Google Mobile Ads' adapter base of its own mediation network.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
