package app.ads

import android.app.Application
import android.provider.Settings

/**
 * False on a Firebase Test Lab device, which announces itself through the system setting
 * "firebase.test.lab".
 */
internal fun Application.isNotTestDevice(): Boolean =
    Settings.System.getString(contentResolver, "firebase.test.lab") != "true"
