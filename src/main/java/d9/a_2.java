package d9;

import dagger.internal.DoubleCheck;

/**
 * Scoping wrapper: the wrapped provider runs once and its value is kept, as DoubleCheck does for a
 * scoped binding.
 */
public final class a_2<T> implements c<T> {
    private final dagger.internal.Provider<T> scoped;

    private a_2(c<T> delegate) {
        this.scoped = DoubleCheck.provider((dagger.internal.Provider<T>) delegate);
    }

    public static <T> c<T> a(c<T> delegate) {
        return delegate instanceof a_2 ? delegate : new a_2<>(delegate);
    }

    @Override
    public T get() {
        return scoped.get();
    }
}
