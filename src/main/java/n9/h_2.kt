@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package n9

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl as g_2

/**
 * Base for suspend lambdas on top of [g_2] with a fixed number of parameters.
 */
abstract class h_2(
    final override val arity: Int,
    completion: Continuation<Any?>?,
) : g_2(completion), FunctionBase<Any?> {
    final override fun toString(): String {
        // With no completion, Reflection.renderLambdaToString renders the text instead of the
        // continuation's own toString.
        return if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
    }
}
