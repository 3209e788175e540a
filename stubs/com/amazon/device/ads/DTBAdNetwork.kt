// Stand-in for Amazon Publisher Services' mediation network names.
package com.amazon.device.ads

enum class DTBAdNetwork { ADMOB, AD_GENERATION, IRON_SOURCE, MAX, NIMBUS, OTHER }
