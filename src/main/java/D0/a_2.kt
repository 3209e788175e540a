package D0

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.RequiresApi

/** The version of the ad services the device has (short name a_2). */
object a_2 {
    /** The AdServices extension version (short name a); 0 where the device has none. */
    @JvmStatic
    @RequiresApi(30)
    fun a(): Int = if (Build.VERSION.SDK_INT >= 30) SdkExtensions.getExtensionVersion(1000000) else 0
}
