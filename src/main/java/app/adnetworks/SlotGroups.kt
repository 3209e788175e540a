package app.adnetworks

import com.amazon.device.ads.SlotGroup

object SlotGroups {
    /** An Amazon slot group of the given name holding the slots. */
    @JvmStatic
    fun create(name: String, slots: List<BannerSlot>): SlotGroup =
        SlotGroup(name).apply { slots.forEach { addSlot(it.size) } }
}
