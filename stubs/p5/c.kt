// Stand-in for Facebook's integrity manager as the app's copy of the SDK reaches it (short name
// p5.c; the real SDK keeps these flags private): whether it is on, and whether it samples.
package p5

object c {
    /** Enabled (short name b). */
    @JvmField
    var b = false

    /** Sampling enabled, read from the gatekeeper (short name c). */
    @JvmField
    var c = false
}
