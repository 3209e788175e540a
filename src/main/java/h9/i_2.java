package h9;

import java.util.Set;
import kotlin.collections.CollectionsKt;

/** Kotlin's collection helpers under their shrunk names. */
public final class i_2 {
    private i_2() {
    }

    /** The elements as a read-only set, in iteration order (Kotlin's toSet). */
    public static <T> Set<T> k0(Iterable<? extends T> elements) {
        return CollectionsKt.toSet(elements);
    }
}
