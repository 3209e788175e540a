// Stand-in for the Criteo SDK's MRAID orientation properties: whether the orientation may change,
// and the one forced.
package events

import mraid.MraidOrientation

data class HomeEventsContinuation(val allowOrientationChange: Boolean, val forceOrientation: MraidOrientation?)
