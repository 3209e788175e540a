/*
 * A single Runnable that carries many small jobs, each chosen by the integer kind and acting on an
 * untyped target and payload whose real types depend on that kind. Constructors fix kind and
 * target, and run() switches on kind, casts both fields and performs that job. Two kinds use
 * payload as mutable state: kind 8 keeps the next queued Runnable in it between batches, and kind
 * 13 drains a shared queue whose state field and queue lock it shares with other threads. toString
 * gives a readable description for kinds 0 and 13.
 */
package util.futures;

import queueing.EventQueueHolder;
import queueing.HomeLifecycleBlock;

import coroutines.CoroutineLaunchers;
import coroutines.CoroutineTarget;
import coroutines.PendingEvent;
import coroutines.ProcessingHandle;

import results.PendingResult;

import core.SerialExecutor;
import core.VersionInfo;

import queues.RunnableQueue;

import dispatchers.TaskDispatcher;

import recreation.ActivityRecreator;
import recreation.RecreatorCallbacks;

import logging.LogTags;

import fonts.TypefaceCallback;

import heartbeat.HeartbeatSet;

import functions.ValueConsumer;

import versioning.IgniteVersionLoader;

import injection.FragmentHiltUtils;

import errors.ErrorCategory;
import errors.ErrorReporter;

import console.ConsoleLogger;

import threads.MainThreads;

import tasks.ActivityCallbackTask;
import tasks.InstreamAdUrlTask;

import signals.SignalsCallback;

import collectors.SignalCollector;

import app.device.SdkUtils;

import scheduling.AppList;
import scheduling.HomeEventSettings;

import app.work.Logger2;

import concurrent.dispatch.ExecutorDispatcher;

import sequencing.HomeEventsContinuation;

import processors.ProcessorFactory;

import common.AnalyticsConfigBuilder;
import common.PendingPostQueue;
import common.ValueHolder;
import common.WorkSpec;

import posting.EventBus;
import posting.PendingPost;

import session.AppSessionState;

import workscheduling.WorkSchedulerHost;

import video.VideoSurfaceHost;

import frames.FrameInfo;

import strings.IncludedLayouts;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.util.Log;
import android.view.SurfaceHolder;

import com.facebook.internal.w_2;
import com.tappx.a.Z2_2;
import com.tappx.a.c0;
import com.tappx.a.d3;
import com.tappx.a.e3;
import com.tappx.a.f8_2;
import com.tappx.a.r4;
import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxRewardedVideo;
import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.json.JSONObject;

public final class SequentialTask implements Runnable {
    /**
     * Selects the branch in run() and toString(); any value without its own case falls to the
     * SerialExecutor wrapper in the default branch.
     */
    public final int kind;
    /**
     * Not final because kinds 8 and 13 overwrite it with the task currently being run.
     */
    public Object payload;
    public final Object target;

    public SequentialTask(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Same fields as the first constructor, but takes target first and kind last.
     */
    public SequentialTask(Object target, boolean swapped, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public SequentialTask(EventBus eventBus) {
        // Kind 28 pops from this queue in run(), so the queue is created here rather than supplied
        // by the caller.
        this.kind = 28;
        this.target = eventBus;
        this.payload = new PendingPostQueue(10);
    }

    public SequentialTask(HomeEventsContinuation homeEventsContinuation) {
        // Payload stays null until drainQueue() stores a task in it, so toString() reports the
        // state name at first.
        this.kind = 13;
        this.target = homeEventsContinuation;
    }

    private final void deliverReadyPage() {
        WorkSpec workSpec;
        // The entry is read under the app list's lock and the session lock is taken only
        // afterwards, so the two locks are never held together here.
        AppList appList = ((AppSessionState) this.target).registry.appList;
        String str = (String) this.payload;
        synchronized (appList.lock) {
            HomeEventSettings entry = appList.getEntry(str);
            workSpec = entry != null ? entry.workSpec : null;
        }
        // Nothing is registered when the entry is missing, has no work spec or is not ready yet.
        if (workSpec == null || !workSpec.isReady()) {
            return;
        }
        synchronized (((AppSessionState) this.target).sessionLock) {
            AppSessionState appSessionState = (AppSessionState) this.target;
            // pending and processors are filled under the same session lock, so other code holding
            // that lock never sees one map updated without the other; each map is keyed by its own
            // SdkUtils.toCopy call.
            appSessionState.pending.put(SdkUtils.toCopy(workSpec), workSpec);
            AppSessionState appSessionState2 = (AppSessionState) this.target;
            // The handle gets the session itself as its last argument, along with the dispatcher's
            // scheduler.
            ProcessingHandle handle = ProcessorFactory.create(appSessionState2.context, workSpec, ((ExecutorDispatcher) appSessionState2.dispatcher).scheduler, appSessionState2);
            ((AppSessionState) this.target).processors.put(SdkUtils.toCopy(workSpec), handle);
        }
    }

    /**
     * Runs queued tasks one at a time until the queue is empty, holding the queue lock only while
     * polling, never while a task runs.
     */
    public void drainQueue() {
        boolean interrupted = false;
        boolean claimed = false;
        try {
            while (true) {
                Runnable runnable;
                synchronized (((HomeEventsContinuation) this.target).queue) {
                    // Claim the worker (state 4) once; bail out if another drain already runs.
                    if (!claimed) {
                        HomeEventsContinuation homeEventsContinuation = (HomeEventsContinuation) this.target;
                        if (homeEventsContinuation.state == 4) {
                            return;
                        }
                        homeEventsContinuation.runCount++;
                        homeEventsContinuation.state = 4;
                        claimed = true;
                    }
                    // Keeping the polled task in payload lets toString() show it as running.
                    runnable = (Runnable) ((HomeEventsContinuation) this.target).queue.poll();
                    this.payload = runnable;
                    // The worker returns to IDLE (1) under the same lock a producer would take, so
                    // a task added after this check finds the worker idle rather than RUNNING.
                    if (runnable == null) {
                        ((HomeEventsContinuation) this.target).state = 1;
                        return;
                    }
                }
                // Clears any interrupt before each task so one task's interrupt does not leak into
                // the next; the flags are ORed together and restored once the loop ends.
                interrupted |= Thread.interrupted();
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    // A RuntimeException only skips the failing task and the loop carries on; an
                    // Error escapes to run(), which resets the state.
                    HomeEventsContinuation.logger.log(Level.SEVERE, "Exception while executing runnable " + this.payload, e);
                } finally {
                    this.payload = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The value from w_2.u goes to onSuccess; an ExecutionException is unwrapped to its
            // cause, while a RuntimeException or Error is passed on as is.
            case 0:
                FutureCallback futureCallback = (FutureCallback) this.target;
                ListenableFuture listenableFuture = (ListenableFuture) this.payload;
                Object result;
                try {
                    result = w_2.u(listenableFuture);
                } catch (ExecutionException e) {
                    futureCallback.onFailure(e.getCause());
                    return;
                } catch (RuntimeException runtimeException) {
                    futureCallback.onFailure(runtimeException);
                    return;
                } catch (Error error) {
                    futureCallback.onFailure(error);
                    return;
                }
                futureCallback.onSuccess(result);
                return;
            case 1:
                SignalCollector signalCollector = (SignalCollector) this.target;
                HashMap signals = (HashMap) signalCollector.signals;
                int size = signals.size();
                SignalsCallback signalsCallback = (SignalsCallback) this.payload;
                // Non-empty signals win even if an error is also set: they are sent as a JSON
                // object string.
                if (size > 0) {
                    signalsCallback.onSignalsCollected(new JSONObject(signals).toString());
                    return;
                }
                String str = (String) signalCollector.error;
                // With no signals and no error, success is still reported, with an empty string.
                if (str == null) {
                    signalsCallback.onSignalsCollected("");
                    return;
                } else {
                    signalsCallback.onSignalsCollectionFailed(str);
                    return;
                }
            case 2:
                try {
                    ((EventQueueHolder) this.target).queue.put((HomeLifecycleBlock) this.payload);
                    return;
                } catch (InterruptedException interruptedException) {
                    Thread.currentThread().interrupt();
                    return;
                }
            case 3:
                ((CoroutineTarget) this.target).handle((PendingEvent) this.payload);
                return;
            case 4:
                ((CoroutineTarget) this.payload).handle((PendingResult) this.target);
                return;
            case 5:
                ((RecreatorCallbacks) this.payload).activity = this.target;
                return;
            case 6:
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((RecreatorCallbacks) this.target);
                return;
            case 7:
                try {
                    // Uses the three-argument stop method with a reason string when it was found,
                    // otherwise the two-argument one; both get false as the middle argument.
                    Method method = ActivityRecreator.performStopActivity3;
                    Object activity = this.target;
                    Object receiver = this.payload;
                    Boolean bool = Boolean.FALSE;
                    if (method != null) {
                        method.invoke(receiver, activity, bool, "AppCompat recreation");
                        return;
                    } else {
                        ActivityRecreator.performStopActivity2.invoke(receiver, activity, bool);
                        return;
                    }
                } catch (RuntimeException stopException) {
                    // Only a RuntimeException of exactly that class whose message starts with
                    // "Unable to stop" is rethrown; subclasses and other messages are swallowed.
                    if (stopException.getClass() != RuntimeException.class || stopException.getMessage() == null || !stopException.getMessage().startsWith("Unable to stop")) {
                        return;
                    }
                    throw stopException;
                } catch (Throwable invokeError) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", invokeError);
                    return;
                }
            case 8:
                // Counts tasks run in this batch; a failing task is logged and does not stop the
                // batch.
                int count = 0;
                RunnableQueue runnableQueue;
                do {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable taskError) {
                        CoroutineLaunchers.logError(LogTags.TAG, taskError);
                    }
                    runnableQueue = (RunnableQueue) this.target;
                    Runnable nextRunnable = runnableQueue.nextTask();
                    // When the queue is empty the worker simply ends and is not re-dispatched.
                    if (nextRunnable == null) {
                        return;
                    }
                    this.payload = nextRunnable;
                } while (++count < 16);
                // After a batch of tasks, hand the worker back to the dispatcher so others get a turn.
                TaskDispatcher taskDispatcher = runnableQueue.dispatcher;
                taskDispatcher.dispatch(runnableQueue, this);
                return;
            case 9:
                TypefaceCallback typefaceCallback = (TypefaceCallback) ((HeartbeatSet) this.payload).callback;
                // A null callback means nothing is notified.
                if (typefaceCallback != null) {
                    typefaceCallback.onTypefaceResolved((Typeface) this.target);
                    return;
                }
                return;
            case 10:
                ((ValueConsumer) this.payload).accept(this.target);
                return;
            case 11:
                IgniteVersionLoader igniteVersionLoader = (IgniteVersionLoader) this.target;
                VersionInfo versionInfo;
                // Disabled loading and any parse or call failure both fall back to
                // VersionInfo(false, "", 1), so info is always set before posting.
                if (igniteVersionLoader.isEnabled()) {
                    try {
                        versionInfo = FragmentHiltUtils.fromJson(new JSONObject(igniteVersionLoader.ignite.version()));
                    } catch (Exception versionError) {
                        ErrorReporter.report(ErrorCategory.ONE_DT_GENERAL_ERROR, versionError);
                        ConsoleLogger.warn("%s: resolveIgniteServiceVersion : unable to resolve version : %s", "IgniteAuthenticationComponent", versionError.toString());
                        versionInfo = new VersionInfo(false, "", 1);
                    }
                } else {
                    versionInfo = new VersionInfo(false, "", 1);
                }
                // Assigned before posting so the task posted to the main thread sees the resolved
                // info.
                igniteVersionLoader.info = versionInfo;
                MainThreads.mainHandler.post((InstreamAdUrlTask) this.payload);
                return;
            case 12:
                Logger2 logger2 = Logger2.getInstance();
                String tag = WorkSchedulerHost.TAG;
                WorkSpec workSpec = (WorkSpec) this.payload;
                logger2.debug(tag, "Scheduling work " + workSpec.id);
                ((WorkSchedulerHost) this.target).scheduler.schedule(workSpec);
                return;
            case 13:
                try {
                    drainQueue();
                    return;
                } catch (Error drainError) {
                    // Without this reset the state would stay RUNNING (4) and every later
                    // drainQueue() would return at once, leaving queued tasks unrun.
                    synchronized (((HomeEventsContinuation) this.target).queue) {
                        ((HomeEventsContinuation) this.target).state = 1;
                    }
                    throw drainError;
                }
            case 14:
                ((InstreamAdUrlCallback) ((InstreamAdUrlTask) this.target).callback).onInstreamAdUrlLoaded((String) this.payload);
                return;
            case 15:
                try {
                    c0.a((c0) this.target).put((d3) this.payload);
                    return;
                } catch (InterruptedException interruptedException2) {
                    Thread.currentThread().interrupt();
                    return;
                }
            case 16:
                f8_2 tracker = (f8_2) this.target;
                e3 key = (e3) this.payload;
                // The follow-up call runs only when the removal actually found an entry for the
                // key, so running again for the same key does nothing more.
                if (((Runnable) tracker.a.remove(key)) != null) {
                    tracker.c.b(key);
                    return;
                }
                return;
            case 17:
                com.tappx.a.r_2.a((com.tappx.a.r_2) this.target, (String) this.payload);
                return;
            case 18:
                r4.a((r4) this.target, (String) this.payload);
                return;
            case 19:
                r4.b((r4) this.target, (Z2_2) this.payload);
                return;
            case 20:
                AnalyticsConfigBuilder analyticsConfigBuilder = (AnalyticsConfigBuilder) this.target;
                // The config is stored before the latch is released, and CountDownLatch makes this
                // write visible to any thread returning from await().
                analyticsConfigBuilder.config = analyticsConfigBuilder.build();
                ((CountDownLatch) this.payload).countDown();
                return;
            case 21:
                TappxInterstitial.a((TappxInterstitial) this.target).a((AdRequest) this.payload);
                return;
            case 22:
                TappxRewardedVideo.a((TappxRewardedVideo) this.target).a((AdRequest) this.payload);
                return;
            case 23:
                ((ActivityCallbackTask) this.target).helper.handle((Activity) this.payload);
                return;
            case 24:
                deliverReadyPage();
                return;
            case 25:
                VideoSurfaceHost videoSurfaceHost = (VideoSurfaceHost) this.target;
                // The handler is checked again after prepare; if it is still null the payload is
                // dropped without a message.
                VideoSurfaceHost.prepare(videoSurfaceHost);
                if (VideoSurfaceHost.getHandler(videoSurfaceHost) != null) {
                    VideoSurfaceHost.getHandler(videoSurfaceHost).obtainMessage(111, (SurfaceTexture) this.payload).sendToTarget();
                    return;
                }
                return;
            case 26:
                VideoSurfaceHost videoSurfaceHost2 = (VideoSurfaceHost) this.target;
                VideoSurfaceHost.prepare(videoSurfaceHost2);
                if (VideoSurfaceHost.getHandler(videoSurfaceHost2) != null) {
                    VideoSurfaceHost.getHandler(videoSurfaceHost2).obtainMessage(110, (SurfaceHolder) this.payload).sendToTarget();
                    return;
                }
                return;
            case 27:
                VideoSurfaceHost videoSurfaceHost3 = (VideoSurfaceHost) this.target;
                VideoSurfaceHost.prepare(videoSurfaceHost3);
                if (VideoSurfaceHost.getHandler(videoSurfaceHost3) != null) {
                    VideoSurfaceHost.getHandler(videoSurfaceHost3).obtainMessage(107, (FrameInfo) this.payload).sendToTarget();
                    return;
                }
                return;
            case 28:
                PendingPost next = ((PendingPostQueue) this.payload).next();
                // An empty queue is an error here and the post is never delivered.
                if (next == null) {
                    throw new IllegalStateException("No pending post available");
                }
                ((EventBus) this.target).post(next);
                return;
            default:
                // Kinds with no case of their own wrap a Runnable kept in target and the
                // SerialExecutor kept in payload.
                try {
                    ((Runnable) this.target).run();
                    return;
                } finally {
                    // scheduleNext runs in finally, under the executor's lock, so a task that
                    // throws still lets the next one start.
                    synchronized (((SerialExecutor) this.payload).lock) {
                        ((SerialExecutor) this.payload).scheduleNext();
                    }
                }
        }
    }

    public String toString() {
        switch (this.kind) {
            case 0:
                // Builds a description from the class's simple name, then links a holder carrying
                // the callback after the current tail and advances the tail.
                IncludedLayouts includedLayouts = new IncludedLayouts(SequentialTask.class.getSimpleName());
                ValueHolder valueHolder = new ValueHolder(7);
                ((ValueHolder) includedLayouts.tail).next = valueHolder;
                includedLayouts.tail = valueHolder;
                valueHolder.value = (FutureCallback) this.target;
                return includedLayouts.toString();
            case 13:
                Runnable runnable = (Runnable) this.payload;
                // A task currently in progress takes precedence over the state in the description.
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable + "}";
                }
                int state = ((HomeEventsContinuation) this.target).state;
                // 1 to 4 map to IDLE, QUEUING, QUEUED and RUNNING; any other value prints "null",
                // e.g. state 3 gives SequentialExecutorWorker{state=QUEUED}.
                String stateName = state == 1 ? "IDLE" : state == 2 ? "QUEUING" : state == 3 ? "QUEUED" : state == 4 ? "RUNNING" : "null";
                return "SequentialExecutorWorker{state=" + stateName + "}";
            default:
                return super.toString();
        }
    }
}
