/*
 * Coroutine body that passes SdkInitializer with variant 9 for the application to
 * JalneZoApplication.runAction. CmpConsentListener.onConsentResult hands it to F9.H_2.w.
 * invokeSuspend returns Unit without suspending.
 */
package app.injection;

import app.consent.SdkInitializer;

import com.garlano.digital_health_android.JalneZoApplication;

public final class GdprInitCoroutine extends n9.i_2 implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final JalneZoApplication $application;

    public GdprInitCoroutine(JalneZoApplication jalneZoApplication, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$application = jalneZoApplication;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is ignored; only the application is carried into the new instance.
        return new GdprInitCoroutine(this.$application, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invocation runs on a fresh instance made by create, with Unit as the resume value.
        return ((GdprInitCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.appevents.n.s(obj);
        JalneZoApplication jalneZoApplication = this.$application;
        // The variant number 9 picks this initializer's behavior; other callers pass 1, 3, 5, 7
        // and 8.
        JalneZoApplication.runAction(new SdkInitializer(jalneZoApplication, 9));
        return kotlin.Unit.INSTANCE;
    }
}
