package android.support.v4.media.session;

import android.content.Context;

import androidx.core.os.UserManagerCompat;

/**
 * The state an enqueued work operation reports (WorkManager's Operation.State): in progress,
 * success, or failure with its cause. z tells whether the user has unlocked the device since it
 * started, so credential-protected storage can be read.
 */
public abstract class a_2 {
    public static boolean z(Context context) {
        return UserManagerCompat.isUserUnlocked(context);
    }
}
