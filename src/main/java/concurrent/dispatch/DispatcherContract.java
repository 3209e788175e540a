package concurrent.dispatch;

/**
 * What background work is handed to run on: a serial executor, its coroutine dispatcher and the
 * main thread.
 */
public interface DispatcherContract {
}
