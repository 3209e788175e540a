package app.relay

import app.prefetch.DataStoreSource

/** Hands a view model the settings store, set as [source] once built. */
class ChartValueSelectedListener {
    lateinit var source: DataStoreSource
}
