package app.util

import android.content.Context
import android.content.pm.ApplicationInfo

/** True in a debuggable build. */
val Context.inDebugMode: Boolean
    get() = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
