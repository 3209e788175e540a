package work

import workmodel.WorkReference

/** Told when a work item has executed, and whether it must be rescheduled. */
fun interface CompletionListener {
    fun onExecuted(work: WorkReference?, needsReschedule: Boolean)
}
