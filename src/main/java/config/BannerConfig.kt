package config

import app.ads.units.AdUnit
import app.ads.units.MrecSize

/**
 * A banner unit: a set mrecSize makes it a 300 x 250 rectangle, and amazonSlotId, when set, adds
 * an Amazon bid to the request.
 */
class BannerConfig(
    override val name: String,
    override val adUnitId: String,
    val mrecSize: MrecSize?,
    val amazonSlotId: String?,
) : AdUnit
