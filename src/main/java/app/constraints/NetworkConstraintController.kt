/*
 * Picks by networkType which work specs a network condition governs and how a tracker reading
 * blocks them; the base class calls hasConstraint first and reads the tracker only if it returns
 * true. The tracker-only constructor fixes type 1 with limit 5.
 */
package app.constraints

import android.os.Build

/**
 * [ConstraintController] whose checks are selected by [networkType].
 */
class NetworkConstraintController : BaseConstraintController<Any?> {

    private val networkType: Int

    override val limit: Int

    constructor(tracker: g1.e_2<*>, networkType: Int) : super(tracker) {
        this.networkType = networkType
        // For example, networkType 4 maps to limit 9 and takes the else branches below.
        limit = when (networkType) {
            2 -> 7
            3 -> 7
            4 -> 9
            else -> 6
        }
    }

    constructor(tracker: g1.a_2) : super(tracker) {
        networkType = 1
        limit = 5
    }

    override fun hasConstraint(workSpec: i1.o_2): Boolean {
        return when (networkType) {
            0 -> workSpec.j_3.c
            1 -> workSpec.j_3.e
            2 -> workSpec.j_3.a == 2
            3 -> {
                val type = workSpec.j_3.a
                type == 3 || Build.VERSION.SDK_INT >= 30 && type == 6
            }
            else -> workSpec.j_3.f
        }
    }

    /**
     * Readings for types 0, 1 and the else branch must be Boolean, and for types 2 and 3 an
     * e1.h_2, or the cast throws.
     */
    public override fun isConstrained(value: Any?): Boolean {
        return when (networkType) {
            0 -> !(value as Boolean)
            1 -> !(value as Boolean)
            2 -> {
                val state = (value as e1.h_2)
                !state.a || !state.b
            }
            3 -> {
                val state = (value as e1.h_2)
                !state.a || state.c
            }
            else -> !(value as Boolean)
        }
    }
}
