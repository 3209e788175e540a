// Stand-in for Amazon Publisher Services' ad size: width and height in dp with a slot id.
package com.amazon.device.ads

class DTBAdSize(val width: Int, val height: Int, val slotUUID: String)
