package S6

/** The listenable future under its short name. */
typealias c<V> = util.futures.ListenableFuture<V>
