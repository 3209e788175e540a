package tasks.runnable

import android.content.SharedPreferences

/** The performance monitor's device cache: its preferences, opened on first use. */
class AppRepository {
    @Volatile
    var sharedPreferences: SharedPreferences? = null
}
