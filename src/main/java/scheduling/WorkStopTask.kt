package scheduling

import work.WorkLauncher

/** Stops a run of a work item through the launcher. */
class WorkStopTask(val workLauncher: WorkLauncher)
