package Z0;

import android.util.Log;

/**
 * WorkManager's logger: tags carry the "WM-" prefix and fit Android's 23 characters.
 */
public final class w_2 {
    private static final w_2 INSTANCE = new w_2();

    public static w_2 d() {
        return INSTANCE;
    }

    public static String f(String tag) {
        String prefixed = "WM-" + tag;
        return prefixed.length() > 23 ? prefixed.substring(0, 23) : prefixed;
    }

    public final void a(String tag, String message) {
        Log.d(tag, message);
    }
}
