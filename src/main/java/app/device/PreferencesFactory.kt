/*
 * When invoked, returns the app's default preferences for kind 0 and a private fixed-name file for
 * any other kind; as a function type it can serve as a lazy initializer.
 */
package app.device

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class PreferencesFactory(
    val owner: PreferencesHolder,
    val kind: Int
) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences = when (kind) {
        0 -> PreferenceManager.getDefaultSharedPreferences(owner.context)
        else -> owner.context.getSharedPreferences(
            "com.criteo.publisher.sdkSharedPreferences",
            Context.MODE_PRIVATE
        )
    }
}
