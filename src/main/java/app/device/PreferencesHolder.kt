/*
 * Exposes two SharedPreferences; each is opened on first access through PreferencesFactory and
 * then reused.
 */
package app.device

import android.content.Context
import android.content.SharedPreferences

class PreferencesHolder(
    val context: Context
) {
    val defaultPreferences: SharedPreferences by lazy(PreferencesFactory(this, 0))

    val appPreferences: SharedPreferences by lazy(PreferencesFactory(this, 1))

}
