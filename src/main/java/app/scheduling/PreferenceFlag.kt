package app.scheduling

import android.content.SharedPreferences
import androidx.core.content.edit

/** A flag kept in shared preferences under [key]; false until set. */
class PreferenceFlag(private val preferences: SharedPreferences, private val key: String) {
    var value: Boolean
        get() = preferences.getBoolean(key, false)
        set(value) = preferences.edit { putBoolean(key, value) }
}

/** The flag stored under [key] in these preferences. */
fun SharedPreferences.boolean(key: String) = PreferenceFlag(this, key)
