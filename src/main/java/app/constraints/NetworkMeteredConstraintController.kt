/*
 * Governs work specs whose j_3.a is 5 and blocks them when the tracker's e1.h_2 reading has a or c
 * false; limit is 7.
 */
package app.constraints

/**
 * [ConstraintController] for METERED network condition
 */
class NetworkMeteredConstraintController(
    tracker: g1.e_2<e1.h_2>
) : BaseConstraintController<e1.h_2>(tracker) {

    override val limit: Int = 7

    override fun hasConstraint(workSpec: i1.o_2): Boolean =
        workSpec.j_3.a == 5

    public override fun isConstrained(value: e1.h_2) =
        !value.a || !value.c

    companion object {
        private val TAG: String = Z0.w_2.f("NetworkMeteredCtrlr")
    }
}
