package trees

/** A logging tree: messages at or above [minPriority] (Android's priorities, 2 = VERBOSE) reach the log. */
class LogTree(val minPriority: Int)
