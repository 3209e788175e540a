// Stand-in for the Criteo SDK's MRAID controller of an ad view; no MRAID ad ever runs.
package mraid

open class MraidController(val adView: MraidAdView)
