package app.adnetworks

import com.amazon.device.ads.DTBAdSize

/** An Amazon banner slot (320 x 50 dp) with its slot id. */
class BannerSlot(slotUuid: String) {
    val size = DTBAdSize(320, 50, slotUuid)
}
