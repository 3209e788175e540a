/*
 * Runs runnables on the main thread: directly when the caller is already on it, otherwise by
 * posting them to the main looper's queue.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Always posts, even from the main thread, so the runnable runs only after the current message
     * has finished.
     */
    public final void postToMain(Runnable runnable) {
        this.mainHandler.post(runnable);
    }

    @Override
    public final void execute(Runnable runnable) {
        Thread thread = Thread.currentThread();
        Handler handler = this.mainHandler;
        // On the main thread the task runs synchronously, before execute returns; callers must not
        // assume it is deferred.
        if (thread == handler.getLooper().getThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
