package scope;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

/**
 * Coroutine builders and dispatchers for Java callers; hands on to kotlinx.coroutines.
 */
public final class CoroutineLaunchers {
    private CoroutineLaunchers() {
    }

    /**
     * A dispatcher that runs each coroutine step on the executor.
     */
    public static CoroutineDispatcher fromExecutor(Executor executor) {
        return ExecutorsKt.from(executor);
    }
}
