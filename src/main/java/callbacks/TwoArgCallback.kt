package callbacks

import mraid.MraidOrientation

/** Told an orientation request: whether the orientation may change, and the one forced. */
fun interface TwoArgCallback {
    operator fun invoke(allowOrientationChange: Boolean, forceOrientation: MraidOrientation?)
}
