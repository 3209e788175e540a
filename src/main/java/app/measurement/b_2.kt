/*
 * Declares three abstract operations, each returning a c, plus a companion factory a() that logs
 * the AdServices version, read only on API 30 and above, before deciding whether to return null.
 */
package app.measurement

import S6.c
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent

abstract class b_2 {
    companion object {
        @JvmStatic
        fun a(context: Context): a_2? {
            Log.d(
                "MeasurementManager",
                "AdServicesInfo.version=" + if (Build.VERSION.SDK_INT >= 30) { D0.a_2.a() } else 0,
            )
            // Example: on API 29 the version counts as 0, so a() returns null.
            if (((if (Build.VERSION.SDK_INT >= 30) { D0.a_2.a() } else 0) >= 5)) {
                context.getSystemService(
                    d.a_2::class.java,
                )
                throw ClassCastException()
            }
            return null
        }
    }

    abstract fun b(): c<*>

    abstract fun c(registrationRequest: Uri, inputEvent: InputEvent): c<*>

    abstract fun d(trigger: Uri): c<*>
}
