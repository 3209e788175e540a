/*
 * Wraps one process-wide preferences DataStore whose keys are each built from a string resource
 * when the store is constructed. Reads take a single snapshot with first(), and writes go through
 * edit, which applies each transform as one update. Extension functions in this package reach the
 * store through its public keys, getDataStore and application. Only readPreferences switches to
 * the injected dispatcher; other reads and writes run in the caller's context. Missing keys fall
 * back per method: 0, -1, false or null.
 */
package app.prefetch

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.date.DateBoundaries
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import screen.time.tracker.digital.health.R

/**
 * The delegate caches one DataStore for the file per process, so every SettingsStore shares it;
 * DataStore rejects a file opened twice.
 */
private val Context.dataStore by preferencesDataStore("digital_health_store")

/**
 * Construction reads every key name from resources, so it needs a live Application; clock supplies
 * the timestamps that prefetchCleanup and the editor extensions write.
 */
class SettingsStore(
	val application: Application,
	val dispatcher: CoroutineDispatcher,
	val clock: DateBoundaries
) : DataStoreSource {

	val prefetchPayload = stringPreferencesKey(
		application.getString(R.string.pref_key_app_notifications_popup_state)
	)

	val KEY_IS_FIRST_LAUNCH = booleanPreferencesKey(
		application.getString(R.string.pref_key_is_first_launch)
	)

	val KEY_ONBOARDING_CONSUMED_STATE = booleanPreferencesKey(
		application.getString(R.string.pref_key_onboarding_consumed_state)
	)

	// Boolean key stored under the initial-sync preference name.
	val capMetered = booleanPreferencesKey(
		application.getString(R.string.pref_key_initial_sync)
	)

	// Long key under the last-database-update name: prefetchCleanup writes the clock's now here
	// and getLastDatabaseUpdate reads it back.
	val capLimit = longPreferencesKey(
		application.getString(R.string.pref_key_last_database_update)
	)

	// Read by runInScope(), which returns null while this key is unset.
	val firstDatabaseUpdate = longPreferencesKey(
		application.getString(R.string.pref_key_first_database_update)
	)

	val prefetchDuration = longPreferencesKey(
		application.getString(R.string.pref_key_first_launch_time)
	)

	val appRaterSessions = intPreferencesKey(
		application.getString(R.string.pref_key_app_rater_sessions)
	)

	val prefetchWorkEmpty = booleanPreferencesKey(
		application.getString(R.string.pref_key_app_rater_consumed_state)
	)

	// Written by launchTimeEditor with the clock's current time.
	val KEY_LAST_TIME_APP_WAS_USED = longPreferencesKey(
		application.getString(R.string.pref_key_last_time_app_was_used)
	)

	// Holds a start-of-day value from reportTimeEditor, so two sends on the same day store the
	// same number; longPrefReader reads it with 0 as default.
	val KEY_LAST_TIME_DAILY_REPORT_WAS_SENT = longPreferencesKey(
		application.getString(R.string.pref_key_last_time_daily_report_was_sent)
	)

	val KEY_LAST_TIME_DAILY_UNUSED_APP_REPORT_WAS_SENT = longPreferencesKey(
		application.getString(R.string.pref_key_last_time_daily_unused_app_report_was_sent)
	)

	// Incremented by sessionCounterEditor: unset reads as 0, so the first call stores 1 and the
	// second 2.
	val KEY_NUM_SESSIONS_FOR_NOTIFICATIONS_POPUP = intPreferencesKey(
		application.getString(R.string.pref_key_num_sessions_for_notifications_popup)
	)

	private val KEY_NOTIFICATIONS_PERMISSION_POPUP_SHOWN_ON_FIRST_SESSION = booleanPreferencesKey(
		application.getString(R.string.pref_key_notifications_permission_popup_shown_on_first_session)
	)

	// Written only by runInScope(year) among the shown members.
	private val KEY_BIRTH_YEAR = intPreferencesKey(
		application.getString(R.string.pref_key_birth_year)
	)

	val prefetchSize = longPreferencesKey(
		application.getString(R.string.pref_key_last_report_sent_timestamp)
	)

	// Every shown caller passes application, so each read and write reaches the same
	// delegate-backed store.
	fun getDataStore(context: Context): DataStore<Preferences> {
		return context.dataStore
	}

	/** The dispatcher the store's reads and writes run on. */
	val scope: CoroutineDispatcher get() = dispatcher

	// Returns one snapshot of all preferences taken on the injected dispatcher; later edits do not
	// change the returned object.
	suspend fun readPreferences() = withContext(dispatcher) {
		getDataStore(application).data.first()
	}

	override suspend fun prefetchLimit(): Long = PrefetchLimit(this)()

	override suspend fun prefetchCleanup() {
		// After this, getLastDatabaseUpdate returns the stored time instead of -1.
		getDataStore(application).edit { it[capLimit] = clock.now() }
	}

	override suspend fun defaultTimestampLauncher(timestamp: Long) = DefaultTimestampLauncher(this, timestamp)()

	/** When usage was last synced into the database, or -1 before the first sync. */
	suspend fun getLastDatabaseUpdate(): Long = getDataStore(application).data.first()[capLimit] ?: -1L

	/** When the first usage sync stored data, or null before any sync. */
	suspend fun runInScope(): Long? = getDataStore(application).data.first()[firstDatabaseUpdate]

	/** Stores the birth year the user entered. */
	suspend fun runInScope(year: Int) {
		// Overwrites any earlier year; the value is stored without a range check.
		getDataStore(application).edit { it[KEY_BIRTH_YEAR] = year }
	}

	// Read by lastPermissionCheckTime, which yields 0L while unset.
	private val KEY_LAST_PERMISSION_CHECK_TIME = longPreferencesKey(
		application.getString(R.string.pref_key_last_permission_check_time)
	)

	// Read by lastRecentUsageUiDisplayedTime, which yields 0L while unset.
	private val KEY_LAST_RECENT_USAGE_UI_DISPLAYED_TIME = longPreferencesKey(
		application.getString(R.string.pref_key_last_recent_usage_ui_displayed_time)
	)

	override suspend fun lastPermissionCheckTime(): Long =
		getDataStore(application).data.first()[KEY_LAST_PERMISSION_CHECK_TIME] ?: 0L

	override suspend fun lastRecentUsageUiDisplayedTime(): Long =
		getDataStore(application).data.first()[KEY_LAST_RECENT_USAGE_UI_DISPLAYED_TIME] ?: 0L

	/** The notifications prompt was shown once it stored its popup state. */
	override suspend fun wasDisabledNotificationShown(): Boolean = PrefetchPayload(this)() != null
}
