package futures

import async.SettableResult

/** Holds the future a task completes. */
class CompleterHolder(val future: SettableResult)
