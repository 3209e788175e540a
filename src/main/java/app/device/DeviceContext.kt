/*
 * Pairs an Android Context with a DeviceUtil so the two are passed around together.
 */
package app.device

import android.content.Context

class DeviceContext(
    val context: Context,
    val deviceUtil: DeviceUtil
)
