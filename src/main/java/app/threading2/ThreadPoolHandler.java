/*
 * Holds a fixed pool of four threads from NamedThreadFactory, a lock object and a volatile Handler
 * slot, and offers a static way to build an asynchronous Handler for a Looper.
 */
package app.threading2;

import executor.ViewFinder;

import handlers.AsyncHandlerCompat;

import threads.NamedThreadFactory;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ThreadPoolHandler extends ViewFinder {
    public final Object lock;
    public final ExecutorService executor;
    public volatile Handler handler;

    // Creates an asynchronous Handler; below API 28 through the hidden constructor, else a plain one.
    public static Handler createHandler(Looper looper) {
        // API 28 and up use the public async factory, so reflection is tried only on older
        // releases.
        if (Build.VERSION.SDK_INT >= 28) {
            return AsyncHandlerCompat.createAsync(looper);
        }
        try {
            // Looks up the constructor taking Looper, Callback and boolean, then passes no
            // callback and true for async.
            Constructor async = Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE});
            Object newInstance = async.newInstance(new Object[]{looper, null, true});
            return (Handler) newInstance;
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            // Any reflection failure, including one thrown inside the constructor, falls back to
            // an ordinary synchronous Handler on the same looper.
            return new Handler(looper);
        } catch (InvocationTargetException exception) {
            return new Handler(looper);
        }
    }

    public ThreadPoolHandler() {
        super();
        this.lock = new Object();
        ThreadFactory threadFactory = new NamedThreadFactory(1);
        // Threads are reused for later tasks; tasks beyond four wait in the pool's unbounded
        // queue.
        this.executor = Executors.newFixedThreadPool(4, threadFactory);
    }
}
