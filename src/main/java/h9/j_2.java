package h9;

import android.os.Bundle;
import androidx.navigation.NavController;
import dagger.internal.Preconditions;

/** Static helpers of the component and the screens. */
public final class j_2 {
    private j_2() {
    }

    /** A binding's value must not be null (Dagger's check on provided values). */
    public static <T> T g(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }

    /** Fails with the message when the condition does not hold. */
    public static void i(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /** A channel of the given capacity; the mask marks its other options as left at their defaults. */
    public static kotlinx.coroutines.channels.Channel<Object> a(int capacity, int mask, Object unused) {
        return kotlinx.coroutines.channels.ChannelKt.Channel(capacity, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
    }

    /** Navigates to a destination or action with the arguments; the mask marks omitted options. */
    public static void z(NavController navController, int resId, Bundle args, int mask) {
        navController.navigate(resId, args);
    }
}
