package app.constraints

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * A [ConstraintController] based on a tracker.
 */
abstract class BaseConstraintController<T : Any?>(
    internal val tracker: g1.e_2<out T>
) : app.constraints.ConstraintController<T> {

    /** Constant reported for this kind of constraint. */
    abstract val limit: Int

    /** Returns true if the value does not satisfy the constraint. */
    abstract fun isConstrained(value: T): Boolean

    /**
     * A work spec without this constraint is never constrained, so the tracker is read only when
     * hasConstraint returns true.
     */
    override fun isConstrained(workSpec: i1.o_2): Boolean {
        if (hasConstraint(workSpec)) {
            val value: T = tracker.a()
            return (isConstrained(value))
        }
        return false
    }

    /**
     * Emits one reading taken when collection starts, then stays open until the collector cancels.
     */
    override fun track(constraints: Z0.e_2) = callbackFlow {
        trySend(isConstrained(tracker.a()))
        awaitClose()
    }
}
