package app.constraints

import kotlinx.coroutines.flow.Flow

/**
 * Decides whether a work spec's constraint of one kind holds, now or as a flow of updates.
 */
interface ConstraintController<T> {
    fun hasConstraint(workSpec: i1.o_2): Boolean

    fun isConstrained(workSpec: i1.o_2): Boolean

    fun track(constraints: Z0.e_2): Flow<Boolean>
}
