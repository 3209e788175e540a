package com.facebook.appevents;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Short-named helper the code calls: k makes a value built once, on first use. */
public final class i_2 {
    private i_2() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Lazy k(Function0 initializer) {
        return LazyKt.lazy(initializer);
    }
}
