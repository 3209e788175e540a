package app.injection

import app.usecases.NotificationsPermissionUseCase
import com.google.common.collect.ImmutableMap

/**
 * heartbeat is a plain constructor parameter, not a property, so this class keeps no reference to
 * it after construction.
 */
class ReportingFeatureProvider(
    val appGraph: AppComponent,
    val config: AppModuleHolder,
    heartbeat: y7.d_2,
) :
    l3.j_2,
    m3.e_2,
    o3.n,
    B3.b_2,
    Z8.a_2,
    a9.g_2,
    a9.k_2,
    c9.a_2 {

    val self = this

    /**
     * Builds a new use case on every call and asks the provider for the checker each time.
     */
    fun notificationsPermissionUseCase() =
        NotificationsPermissionUseCase(appGraph.appNotificationsPermissionCheckerProvider.get())

    // Class keys wrapped together with a builder bound to both components
    fun provideUsageStatsUseCase() = i1.k_2(
        6,
        d9.b_2(
            ImmutableMap.builderWithExpectedSize<String, Boolean>(19)
                .put("o3.L", true)
                .put("r3.i", true)
                .put("t3.i", true)
                .put("u3.L", true)
                .put("s3.X", true)
                .put("v3.N", true)
                .put("m3.o", true)
                .put("t3.v", true)
                .put("t3.B", true)
                .put("l3.r", true)
                .put("D3.n", true)
                .put("E3.n", true)
                .put("F3.p", true)
                .put("w3.t", true)
                .put("x3.u", true)
                .put("z3.t", true)
                .put("y3.I", true)
                .put("p3.r", true)
                .put("A3.u", true)
                .build()
        ),
        i1.r_2(appGraph, config),
    )
}
