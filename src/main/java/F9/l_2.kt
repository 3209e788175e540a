package F9

/** The cancellable continuation under its shrunk name. */
typealias l_2<T> = kotlinx.coroutines.CancellableContinuation<T>
