package n9

import kotlin.jvm.internal.D_2

/**
 * Base for suspend lambdas on top of [g_2] with a fixed number of parameters.
 */
abstract class h_2(
    final override val arity: Int,
    completion: l9.f_2<Any?>?,
) : g_2(completion), kotlin.jvm.internal.i_2<Any?> {
    final override fun toString(): String {
        // With no completion, D_2.a renders the text instead of the continuation's own toString.
        return if (completion == null) D_2.a(this) else super.toString()
    }
}
