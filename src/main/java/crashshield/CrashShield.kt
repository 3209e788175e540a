package crashshield

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/** Facebook's crash shield under the name the app calls it by; hands on to the real one. */
object CrashShield {
    @JvmStatic
    fun isCrashing(source: Any): Boolean = CrashShieldHandler.isObjectCrashing(source)

    @JvmStatic
    fun handle(source: Any, throwable: Throwable) = CrashShieldHandler.handleThrowable(throwable, source)
}
