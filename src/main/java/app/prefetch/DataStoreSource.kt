package app.prefetch

/**
 * The app's settings store as its users hold it; SettingsStore keeps the settings in DataStore.
 */
interface DataStoreSource {
    /** When the permission prompts last ran their check; 0 before the first. */
    suspend fun lastPermissionCheckTime(): Long

    /** When the recent-usage prompt was last displayed; 0 before the first time. */
    suspend fun lastRecentUsageUiDisplayedTime(): Long

    /** Whether the prompt about disabled app notifications has been shown. */
    suspend fun wasDisabledNotificationShown(): Boolean
}
