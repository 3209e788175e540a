package Z0;

/**
 * The result a worker returns (WorkManager's ListenableWorker.Result): success or failure, each
 * with its output data.
 */
public abstract class u_2 {
}
