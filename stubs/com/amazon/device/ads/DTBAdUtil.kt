// Stand-in for Amazon Publisher Services' AdMob helper: the extras naming the slot an Amazon bid
// would be asked for (none is, as no bid server is reachable).
package com.amazon.device.ads

import android.os.Bundle

object DTBAdUtil {
    @JvmStatic
    fun createAdMobBannerRequestBundle(slotUuid: String): Bundle = Bundle().apply { putString("amazon_slot_uuid", slotUuid) }
}
