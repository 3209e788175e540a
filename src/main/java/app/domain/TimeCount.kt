package app.domain

/** A count (of notifications) in the period starting at [timeMillis]; null when its label didn't parse. */
data class TimeCount(val timeMillis: Long?, val count: Int)
