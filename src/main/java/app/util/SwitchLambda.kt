/*
 * Acts as a one-argument function whose behaviour is fixed by `kind` at construction. Each case
 * casts `target` and `arg` to its own types, so a mismatched pair fails with ClassCastException
 * when invoked. The cases cancel or resume a target, fill descriptor builders, format descriptor
 * elements and type projections, and start view-model work when given true. The default case
 * renders values as literal text and feeds map values back through a new instance of this class.
 */
package app.util

import F9.H_2
import F9.w_2
import T9.e0_2
import T9.r0_2
import T9.t0_2
import X.I_2
import android.view.View
import androidx.lifecycle.f0
import app.detail.NotificationPermissionCoroutine
import app.home.HomeLifecycleBlock
import app.overview.OverviewRefreshJob
import com.garlano.digital_health_android.ui.screens.main.appdetail.AppDetailActivity
import com.garlano.digital_health_android.ui.screens.main.home.HomeFragment
import com.garlano.digital_health_android.ui.screens.main.totalusage.TotalUsageFragment
import g0.Y_2
import g0.b0_2
import g9.v_2
import h9.r_2
import kotlin.jvm.internal.B_2
import kotlin.jvm.internal.G_2

class SwitchLambda(
    val target: Any,
    val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(1), kotlin.jvm.functions.Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when (kind) {
        // The throwable is ignored: `target` is cancelled with false whatever the cause.
        0 -> {
            (arg as Throwable?)
            (target as S6.c<*>).cancel(false)
            Unit
        }
        1 -> {
            val entry = arg as z0.j_2
            B0.m_2(0, target as B0.p_2, entry)
        }
        // Resumes the target with Unit even when a non-null throwable arrives.
        2 -> {
            (arg as Throwable?)
            val unit = Unit
            (target as F9.l_2<Unit>).resumeWith(Result.success(unit))
            unit
        }
        3 -> {
            (arg as Throwable?)
            (target as N9.h_2).b()
            Unit
        }
        // Sets the builder's `b` to r_2.a. Cases 7 and 4 take the same step.
        4 -> {
            arg as R9.a_2
            arg.b = r_2.a
            Unit
        }
        5 -> {
            arg as R9.a_2
            R9.a_2.a(arg, "type", r0_2.b)
            R9.a_2.a(
                arg, "value",
                P4.r_2.b("kotlinx.serialization.Polymorphic<" + (target as P9.e_2).baseClass.f() + '>', R9.k_2.f, emptyArray<R9.g_2>(), R9.j_2.d)
            )
            arg.b = r_2.a
            Unit
        }
        // Builds "name: text" for one element. For example, index 1 yields f[1] + ": " + g[1].h().
        6 -> {
            val index = (arg as Number).toInt()
            val descriptor = target as R9.h_2
            descriptor.f[index] + ": " + descriptor.g[index].h()
        }
        7 -> {
            arg as R9.a_2
            arg.b = r_2.a
            Unit
        }
        8 -> {
            val index = (arg as Number).toInt()
            val descriptor = target as e0_2
            descriptor.e[index] + ": " + descriptor.g(index).h()
        }
        // Adds three elements named first, second and third, in that order, taking their
        // descriptors from the triple serializer's a, b and c.
        9 -> {
            arg as R9.a_2
            val tripleSerializer = target as t0_2
            R9.a_2.a(arg, "first", tripleSerializer.a.descriptor)
            R9.a_2.a(arg, "second", tripleSerializer.b.descriptor)
            R9.a_2.a(arg, "third", tripleSerializer.c.descriptor)
            Unit
        }
        10 -> {
            val node = arg as U9.m_2
            val encoder = target as V9.r_2
            encoder.N(node, h9.i_2.V(encoder.a_4) as String)
            Unit
        }
        // Each call overwrites the holder's `a`, so only the last node is kept.
        11 -> {
            arg as U9.m_2
            (target as B_2<Any?>).a = arg
            Unit
        }
        12 -> {
            arg as Map.Entry<*, *>
            val names = target as Collection<*>
            val value = arg.value as View?
            h9.i_2.L(names, I_2.f(value))
        }
        // A non-null cause is reported through h.w first. The close step runs with or without a
        // cause, but is skipped while coroutine.j.b is the same object as v_2.a.
        13 -> {
            val cause = arg as Throwable?
            val coroutine = target as g0.Q_2
            if (cause != null) {
                coroutine.h.w(b0_2(cause))
            }
            if (coroutine.j.b !== v_2.a) {
                (coroutine.j.value as Y_2).close()
            }
            Unit
        }
        // The identity check prints a self-reference as a placeholder instead of calling the
        // collection's own toString again.
        14 -> if (arg === target) "(this Collection)" else arg.toString()
        // A null variance renders as "*". Otherwise ordinal 0 gives the bare type name, 1 prefixes
        // "in " and 2 prefixes "out ", so ordinal 2 with type name String gives "out String". A
        // G_2 type is named through d(true), and any other type through toString.
        15 -> {
            arg as B9.r_2
            val variance = arg.a
            if (variance == null) {
                "*"
            } else {
                val type = arg.b
                val typeName = (type as? G_2)?.d(true) ?: type.toString()
                when (variance.ordinal) {
                    0 -> typeName
                    1 -> "in $typeName"
                    2 -> "out $typeName"
                    else -> throw w_2()
                }
            }
        }
        // Only true passes a new NotificationPermissionCoroutine to H_2.w. False returns Unit and
        // does nothing else. Cases 17 and 19 follow the same pattern with their own view models.
        16 -> {
            if (arg as Boolean) {
                val viewModel = (target as AppDetailActivity).viewModel
                H_2.w(f0.i(viewModel), null, null, NotificationPermissionCoroutine(viewModel, null), 3)
            }
            Unit
        }
        17 -> {
            if (arg as Boolean) {
                val viewModel = (target as HomeFragment).viewModel
                H_2.w(f0.i(viewModel), null, null, HomeLifecycleBlock(viewModel, null), 3)
            }
            Unit
        }
        // Appends each incoming string to the caller's list, keeping duplicates and their order.
        18 -> {
            (target as ArrayList<String>).add(arg as String)
            Unit
        }
        19 -> {
            if (arg as Boolean) {
                val viewModel = (target as TotalUsageFragment).viewModel
                H_2.w(f0.i(viewModel), null, null, OverviewRefreshJob(viewModel, null), 3)
            }
            Unit
        }
        else -> {
            // Null becomes "undefined". Strings are wrapped in double quotes without escaping.
            // Booleans, Ints and Doubles use toString, and maps are rendered as braces around
            // "key: value" pairs. Any other type throws.
            if (arg == null) {
                "undefined"
            } else if (arg is String) {
                "\"" + arg + "\""
            } else if (arg is Boolean) {
                arg.toString()
            } else if (arg is Int) {
                arg.toString()
            } else if (arg is Double) {
                arg.toString()
            } else {
                if (arg !is Map<*, *>) {
                    throw UnsupportedOperationException(arg.javaClass.name + " conversion is not supported, please update code if you need this conversion")
                }
                val sb = StringBuilder("{")

                arg as Map<*, *>
                val arrayList = ArrayList<String>(arg.size)
                for (entry in arg.entries) {
                    val converter = target as z4.l_2
                    // Kind 20 matches no case, so each map value is handed to a new instance that
                    // lands back in this default branch, and nested maps are formatted the same
                    // way.
                    val list = h9.h_2.P(arrayOf<Any?>(entry.value), ", ", SwitchLambda(converter, 20), 30)
                    arrayList.add(entry.key.toString() + ": " + list)
                }
                // The "key: value" strings are joined with ", " and passed to d_2.n together with
                // the "{" builder and '}'.
                com.applovin.impl.mediation.ads.d_2.n(sb, h9.i_2.U(arrayList, ", ", null, null, null, 62), '}')
            }
        }
    }
}
