package tasks;

/**
 * The drawing host that built content draws into.
 */
public final class TaskContext {
}
