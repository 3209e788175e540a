package scope;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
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

    /**
     * Launches the suspending block in the scope; a null context or start takes the defaults
     * (mask tells which were left out, as Kotlin's default-argument bridge does).
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context,
                start == null ? CoroutineStart.DEFAULT : start, block);
    }
}
