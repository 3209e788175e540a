package g1;

/**
 * Tracks one system state that constraints depend on (WorkManager's ConstraintTracker); a() reads
 * its current value.
 */
public abstract class e_2<T> {
    public abstract T a();
}
