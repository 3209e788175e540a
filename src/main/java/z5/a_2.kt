package z5

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/** Facebook's crash shield under its short name (a_2); hands on to the real one. */
object a_2 {
    /** Whether the object's class has crashed before and is switched off (short name b). */
    @JvmStatic
    fun b(source: Any): Boolean = CrashShieldHandler.isObjectCrashing(source)

    /** Records a crash of the object's class, switching it off (short name a). */
    @JvmStatic
    fun a(source: Any, throwable: Throwable) = CrashShieldHandler.handleThrowable(throwable, source)
}
