package com.facebook.internal

import android.content.Context

/** Short-named static holder: k is the application context the device-name lookup reads first. */
object w_2 {
    @JvmStatic
    var k: Context? = null
}
