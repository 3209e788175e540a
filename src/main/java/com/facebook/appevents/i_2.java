package com.facebook.appevents;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Short-named helper the code calls: k makes a value built once, on first use. */
public final class i_2 {
    private i_2() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> Lazy<T> k(Function0 initializer) {
        return LazyKt.lazy(initializer);
    }

    /** r lets the window's content draw behind the system bars unless it fits them. */
    public static void r(android.view.Window window, boolean decorFitsSystemWindows) {
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }
}
