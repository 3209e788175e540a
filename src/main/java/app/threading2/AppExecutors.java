/*
 * Lazily built process-wide singleton holding a ThreadPoolHandler, plus a shared static
 * ConcurrencyLimiter made with 2 when the class loads.
 */
package app.threading2;

import limits.ConcurrencyLimiter;

import executor.ViewFinder;

public final class AppExecutors extends ViewFinder {
    public static volatile AppExecutors instance;
    public final ThreadPoolHandler threads;
    public static final ConcurrencyLimiter limiter;

    public static AppExecutors getInstance() {
        // Double-checked locking: the volatile field lets the fast path see a fully built
        // instance, and the recheck under the lock stops two first calls from each creating one.
        if (instance != null) {
            return instance;
        }
        synchronized (AppExecutors.class) {
            if (instance == null) {
                instance = new AppExecutors();
            }
        }
        return instance;
    }

    static {
        limiter = new ConcurrencyLimiter(2);
    }

    public AppExecutors() {
        super();
        this.threads = new ThreadPoolHandler();
    }
}
