package util

import android.content.Context

object AppUtils {
    /** The version name of the app's installed package, or an empty text when it has none. */
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
