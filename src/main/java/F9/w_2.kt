package F9

/** Kotlin's exception for a when without a matching branch, under its shrunk name. */
class w_2 : NoWhenBranchMatchedException()
