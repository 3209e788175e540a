package app.domain

/** A usage period from [start] to [end], both epoch milliseconds. */
data class UsageRange(val start: Long, val end: Long)
