// Stand-in for Amazon Publisher Services' slot group: named ad sizes with their slot ids.
package com.amazon.device.ads

class SlotGroup(val name: String) {
    val slots = ArrayList<DTBAdSize>()

    fun addSlot(size: DTBAdSize) {
        slots.add(size)
    }
}
