package F9

/** kotlinx.coroutines' job under its shrunk name. */
typealias n0_2 = kotlinx.coroutines.Job
