// Stand-in for the Criteo SDK's caller description (short name J4.d_2).
package J4

import java.lang.reflect.Method

object d_2 {
    /** The method as Class#method (short name a). */
    @JvmStatic
    fun a(method: Method): String = method.declaringClass.simpleName + "#" + method.name
}
