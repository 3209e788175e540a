package concurrent

import async.SettableResult

/** The future a callable's result completes. */
class CallableFuture : SettableResult()
