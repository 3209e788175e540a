package tasks;

import java.util.concurrent.Executor;

import concurrent.dispatch.ExecutorDispatcher;

/**
 * An executor over its target; kind 1 posts each runnable to an ExecutorDispatcher's main-thread
 * handler.
 */
public final class RunnableAdapter implements Executor {
    public final Object target;
    public final int kind;

    public RunnableAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void execute(Runnable runnable) {
        switch (kind) {
            case 1:
                ((ExecutorDispatcher) target).mainHandler.post(runnable);
                return;
            default:
                throw new IllegalStateException("Unknown executor kind " + kind);
        }
    }
}
