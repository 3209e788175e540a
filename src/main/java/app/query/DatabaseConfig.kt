/*
 * Immutable holder of the settings for opening a SQLite database: context, optional name,
 * open-helper callback, and debug and persistent flags.
 */
package app.query

import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback as AppRepository

import android.content.Context

class DatabaseConfig(
    @JvmField val context: Context,
    @JvmField val name: String?,
    @JvmField val callback: AppRepository,
    @JvmField val debug: Boolean,
    @JvmField val persistent: Boolean
) {

}
