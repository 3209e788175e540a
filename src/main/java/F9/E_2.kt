package F9

/** kotlinx.coroutines' coroutine scope under its shrunk name. */
typealias E_2 = kotlinx.coroutines.CoroutineScope
