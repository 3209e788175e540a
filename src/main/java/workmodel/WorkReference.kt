package workmodel

/** A work item: its id and generation. */
data class WorkReference(val workSpecId: String, val generation: Int)
