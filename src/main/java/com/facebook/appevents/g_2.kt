package com.facebook.appevents

/** Shared helpers under a shrunk name. */
object g_2 {
    /** A double value as the float a chart entry holds. */
    @JvmStatic
    fun E(value: Double): Float = value.toFloat()
}
