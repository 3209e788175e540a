package android.support.v4.media.session;

/**
 * The state an enqueued work operation reports (WorkManager's Operation.State): in progress,
 * success, or failure with its cause.
 */
public abstract class a_2 {
}
