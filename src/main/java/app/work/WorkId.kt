package app.work

/** The id of a work item. */
data class WorkId(val id: String)
