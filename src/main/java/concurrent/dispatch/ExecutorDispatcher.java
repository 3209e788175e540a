/*
 * Wraps an ExecutorService in a SerialExecutor and builds a CoroutineDispatcher on that executor.
 * It also keeps a Handler on the main looper and a RunnableAdapter built from this object and 1.
 */
package concurrent.dispatch;

import kotlinx.coroutines.CoroutineDispatcher;

import scope.CoroutineLaunchers;

import serial.SerialExecutor;

import android.os.Handler;
import android.os.Looper;

import tasks.RunnableAdapter;

import java.util.concurrent.ExecutorService;

public final class ExecutorDispatcher implements DispatcherContract {

    public final SerialExecutor executor;
    public final CoroutineDispatcher scheduler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final RunnableAdapter postRunnable = new RunnableAdapter(this, 1);

    public ExecutorDispatcher(ExecutorService service) {
        // Must run before the next line, because the dispatcher is built from this executor.
        this.executor = new SerialExecutor(service);
        this.scheduler = CoroutineLaunchers.fromExecutor(this.executor);
    }
}
