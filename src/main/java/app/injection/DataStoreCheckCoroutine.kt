/*
 * Runs a gated update on the settings data store: a flag read decides whether a follow-up update
 * runs and the current time is then stored. Each step runs on the store's own dispatcher, and the
 * steps run strictly in order because each withContext suspends until its task finishes.
 */
package app.injection

import app.prefetch.SettingsStore as DataStoreDataSourceImpl
import app.datastore.FlagReadTask
import app.datastore.FlagUpdateTask
import app.datastore.TimestampWriteTask
import com.garlano.digital_health_android.JalneZoApplication
import kotlinx.coroutines.withContext

/**
 * Reads a flag from the data store; when it is set, runs the follow-up update and then
 * stores the current time.
 */
class DataStoreCheckCoroutine(
    private val application: JalneZoApplication,
) {
    suspend fun run() {
        // The cast throws ClassCastException unless the data source is a SettingsStore.
        val dataStore = application.dataStoreDataSource as DataStoreDataSourceImpl
        val needsPrefetch = withContext(dataStore.dispatcher) {
            FlagReadTask(dataStore).run()
        }
        // A false flag skips both writes, so the timestamp changes only after the update has run.
        if (!needsPrefetch) return

        val updateStore = application.dataStoreDataSource as DataStoreDataSourceImpl
        withContext(updateStore.dispatcher) {
            FlagUpdateTask(updateStore).run()
        }

        val timestampStore = application.dataStoreDataSource
        // The time is taken in epoch milliseconds after the update finishes.
        val now = System.currentTimeMillis()
        val store = timestampStore as DataStoreDataSourceImpl
        withContext(store.dispatcher) {
            TimestampWriteTask(store, now).run()
        }
    }
}
