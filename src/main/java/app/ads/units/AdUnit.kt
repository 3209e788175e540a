package app.ads.units

/** An ad unit: its network name and the unit id ads are requested with. */
interface AdUnit {
    val name: String
    val adUnitId: String
}
