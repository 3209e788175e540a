// Stand-in for Firebase data transport's transport context (short name j_2): it keeps the priority
// it is given.
package b6

import Y5.c

class j_2(@JvmField val priority: c?) {
    /** The same context at another priority (short name b). */
    fun b(priority: c): j_2 = j_2(priority)
}
