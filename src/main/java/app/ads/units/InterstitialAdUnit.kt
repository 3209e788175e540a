package app.ads.units

/** An interstitial unit; amazonSlotId, when set, adds an Amazon bid to the request. */
class InterstitialAdUnit(
    override val name: String,
    override val adUnitId: String,
    val amazonSlotId: String?,
) : AdUnit
