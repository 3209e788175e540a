package r5;

import android.app.Application;
import android.content.Context;
import dagger.hilt.android.internal.Contexts;

/** Resolves the application a context belongs to. */
public final class g_2 {
    private g_2() {
    }

    public static Application n(Context context) {
        return Contexts.getApplication(context);
    }
}
