package store

import app.prefetch.DataStoreSource

/** The launcher's access to the settings store. */
class PreferenceStore(val repository: DataStoreSource)
