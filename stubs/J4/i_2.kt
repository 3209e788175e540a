// Stand-in for the Criteo SDK's logger factory (short name J4.i_2): the handlers every logger writes to.
package J4

class i_2(handlers: List<F4.a_2>) {
    /** The handlers (short name a). */
    @JvmField
    val a: List<F4.a_2> = handlers
}
