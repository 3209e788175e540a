/*
 * Holds an app's name, optional application ID and optional last-update timestamp; appLabel
 * returns the running app's label as loaded through its package manager.
 */
package app.domain

import android.content.Context

data class AppInfo(
    val name: String,
    val applicationID: String?,
    val lastUpdateTimestamp: Long?
) {
    companion object {
        /** The label this app is installed under. */
        @JvmStatic
        fun appLabel(context: Context): String =
            context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}
