/*
 * Runs tasks that a ThreadPoolExecutor rejects on a second pool of five threads, created the first
 * time a rejection happens. That pool has an unbounded queue, so handed-off tasks wait there
 * instead of being refused again.
 */
package app.threading;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FallbackRejectionHandler implements RejectedExecutionHandler {
    public ThreadPoolExecutor executor;

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        synchronized (this) {
            // Creation happens under the lock so concurrent rejections share one pool; the execute
            // call below runs outside the lock.
            if (this.executor == null) {
                // The core size equals the maximum size, so the 3-second keep-alive does not
                // retire these threads unless core-thread timeout is enabled.
                this.executor = new ThreadPoolExecutor(5, 5, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue(), Executors.defaultThreadFactory());
            }
        }
        this.executor.execute(runnable);
    }
}
