package work

/** Starts and stops runs of work items. */
fun interface WorkLauncher {
    fun stopWork(token: WorkToken?, reason: Int)
}
