package n9

import kotlin.jvm.internal.D_2

/**
 * Base for suspend lambdas on top of [c] with a fixed number of parameters.
 */
abstract class i_2(
    override val arity: Int,
    completion: l9.f_2<Any?>?,
) : c(completion), kotlin.jvm.internal.i_2<Any?> {
    /**
     * As in h_2, a missing completion means D_2.a provides the text.
     */
    override fun toString(): String {
        return if (completion == null) D_2.a(this) else super.toString()
    }
}
