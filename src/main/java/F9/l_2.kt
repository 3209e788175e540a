package F9

/** kotlinx.coroutines' cancellable continuation under its shrunk name. */
typealias l_2<T> = kotlinx.coroutines.CancellableContinuation<T>
