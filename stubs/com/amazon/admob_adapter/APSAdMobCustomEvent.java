// Stand-in for Amazon Publisher Services' AdMob custom event: the key its network extras are filed under.
package com.amazon.admob_adapter;

public final class APSAdMobCustomEvent {
}
