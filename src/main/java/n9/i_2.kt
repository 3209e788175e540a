package n9

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * Base for suspend lambdas on top of [c] with a fixed number of parameters.
 */
abstract class i_2(
    override val arity: Int,
    completion: Continuation<Any?>?,
) : c(completion), FunctionBase<Any?> {
    /**
     * As in h_2, a missing completion means Reflection.renderLambdaToString provides the text.
     */
    override fun toString(): String {
        return if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
    }
}
