// Stand-in for an ad SDK's video player holder (short name e_2); its player (c) plays nothing.
package z4

class e_2(@JvmField val c: Player) {
    /** The player (short name d runs a named command); no video ever plays. */
    class Player {
        fun d(target: String, command: String) {}
    }
}
