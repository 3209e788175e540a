package app.prefetch

/**
 * The app's settings store as its users hold it; SettingsStore keeps the settings in DataStore.
 */
interface DataStoreSource {
    /** How far usage has been synced into the database; 0 before the first sync. */
    suspend fun prefetchLimit(): Long

    /** Records that usage has been synced up to now. */
    suspend fun prefetchCleanup()

    /** Keeps timestamp as the start of tracking unless one is already kept. */
    suspend fun defaultTimestampLauncher(timestamp: Long)

    /** When the permission prompts last ran their check; 0 before the first. */
    suspend fun lastPermissionCheckTime(): Long

    /** When the recent-usage prompt was last displayed; 0 before the first time. */
    suspend fun lastRecentUsageUiDisplayedTime(): Long

    /** Whether the prompt about disabled app notifications has been shown. */
    suspend fun wasDisabledNotificationShown(): Boolean
}
