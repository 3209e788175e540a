package app.prefetch

/**
 * The app's settings store as its users hold it; SettingsStore keeps the settings in DataStore.
 */
interface DataStoreSource
