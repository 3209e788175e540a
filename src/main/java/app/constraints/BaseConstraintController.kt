package app.constraints

import constraints.ConstraintListener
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
     * Emits the reading taken when collection starts and each change the tracker reports, until
     * the collector cancels.
     */
    override fun track(constraints: Z0.e_2) = callbackFlow {
        val listener = object : ConstraintListener<T> {
            override fun onConstraintChanged(newValue: T) {
                trySend(isConstrained(newValue))
            }
        }
        tracker.addListener(listener)
        awaitClose { tracker.removeListener(listener) }
    }
}
