package app.ads.units

/** The app-open unit. */
class AppOpenAdUnit(
    override val name: String = "admob",
    override val adUnitId: String = "ca-app-pub-0000000000000000/5555555555",
) : AdUnit
