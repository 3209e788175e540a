package billing

import android.content.Context

/** Calls into the store's billing classes by reflection, as they are not linked into the app. */
object BillingReflection {
    /**
     * Calls the named static (receiver null) or instance method of the class; null when the class
     * or method is not there.
     */
    @JvmStatic
    fun callReflective(context: Context, className: String, methodName: String, receiver: Any?, vararg args: Any?): Any? {
        val type = runCatching { Class.forName(className, false, context.classLoader) }.getOrNull() ?: return null
        val method = type.methods.firstOrNull { it.name == methodName && it.parameterTypes.size == args.size } ?: return null
        return method.invoke(receiver, *args)
    }
}
