package app.datastore

import app.prefetch.SettingsStore
import app.prefetch.firstLaunchEditor
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

/** Whether this is the app's first launch; true until a launch has been recorded. */
class FlagReadTask(private val store: SettingsStore) {
    suspend fun run(): Boolean =
        store.getDataStore(store.application).data.first()[store.KEY_IS_FIRST_LAUNCH] ?: true
}

/** Records that the first launch has happened. */
class FlagUpdateTask(private val store: SettingsStore) {
    suspend fun run() = store.firstLaunchEditor()
}

/** Keeps the time of the first launch. */
class TimestampWriteTask(private val store: SettingsStore, private val time: Long) {
    suspend fun run() {
        store.getDataStore(store.application).edit { it[store.prefetchDuration] = time }
    }
}
