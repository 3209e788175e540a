package constraints

/** Hears each value that a constraint tracker it is registered with reads. */
interface ConstraintListener<in T> {
    fun onConstraintChanged(newValue: T)
}
