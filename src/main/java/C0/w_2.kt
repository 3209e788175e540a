package C0

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * AndroidX Preference's PreferenceManager under its short name: a opens the default shared
 * preferences, b names their file (the name PreferenceManager itself keeps private).
 */
object w_2 {
    @JvmStatic
    fun a(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @JvmStatic
    fun b(context: Context): String = context.packageName + "_preferences"
}
