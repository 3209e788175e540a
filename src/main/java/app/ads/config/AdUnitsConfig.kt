package app.ads.config

import app.ads.units.AdUnit

/**
 * The units a placement tries in order (the first one with the higher price floor), the networks
 * set up for it, and how many times a failed round is retried.
 */
class AdUnitsConfig<T : AdUnit>(
    val units: List<T>,
    val networks: List<String>,
    val maxRetries: Int,
) {
    constructor(unit: T) : this(listOf(unit), listOf(unit.name), 0)

    val adUnitIds: List<String> get() = units.map { it.adUnitId }
}
