package billing

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Answers the billing client's listener calls: whatever the store reports, the runnable given
 * (directly, or as the first of an argument array) runs once the query has answered.
 */
class BillingInvocationHandler(private val wrapper: Any, private val onAnswered: Any?) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        if (method.declaringClass == Any::class.java) {
            return when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                else -> "BillingListener(" + wrapper.javaClass.simpleName + ")"
            }
        }
        val runnable = when (onAnswered) {
            is Runnable -> onAnswered
            is Array<*> -> onAnswered.firstOrNull() as? Runnable
            else -> null
        }
        runnable?.run()
        return null
    }
}
