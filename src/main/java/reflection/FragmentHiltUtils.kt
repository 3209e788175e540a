package reflection

import java.lang.reflect.Method

/** Reflection helpers. */
object FragmentHiltUtils {
    /** Calls the method of the class on the receiver; null when it is not of that class or the call fails. */
    @JvmStatic
    fun invokeMethod(type: Class<*>, method: Method, receiver: Any?, vararg args: Any?): Any? {
        val target = receiver?.let { type.cast(it) } ?: return null
        return runCatching { method.invoke(target, *args) }.getOrNull()
    }
}
