// Stand-in for a Facebook SDK feature the app's copy of the SDK reaches under a short name
// (u5.a_2); the real SDK keeps it private. Its calls do nothing here.
package u5

object a_2 {
    /** Reports a tapped view's text and position (short name j); nothing is reported. */
    @JvmStatic
    fun j(text: String, viewClass: String, position: FloatArray) {}
}
