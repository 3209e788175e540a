// Stand-in for Firebase Remote Config's value: the string and where it came from.
package com.google.firebase.remoteconfig

import java.util.regex.Pattern

class FirebaseRemoteConfigValue(
    @JvmField val a: String,
    /** The source (short name b): VALUE_SOURCE_STATIC, _DEFAULT or _REMOTE. */
    @JvmField val b: Int
) {
    fun asString(): String = a

    fun asLong(): Long = if (b == VALUE_SOURCE_STATIC) 0L else a.trim().toLong()

    /** asLong under its short name. */
    fun c(): Long = asLong()

    fun asDouble(): Double = if (b == VALUE_SOURCE_STATIC) 0.0 else a.trim().toDouble()

    fun asBoolean(): Boolean = when {
        b == VALUE_SOURCE_STATIC -> false
        TRUE.matcher(a).matches() -> true
        FALSE.matcher(a).matches() -> false
        else -> throw IllegalArgumentException("[Value: $a] cannot be interpreted as a boolean.")
    }

    val source: Int get() = b

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2
        private val TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE)
        private val FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE)
    }
}
