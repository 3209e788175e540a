/*
 * Coroutine body that passes SdkInitializer with variant 1 to JalneZoApplication.runAction and
 * then adds a ConsentChoiceListener with index 1 to the application's ads consent listeners. Index
 * 1 maps a skip to ConsentUpdateAction(0, 8) and a result to the DEFAULT_RESULT constant.
 */
package app.injection;

import app.consent.SdkInitializer;

import com.garlano.digital_health_android.JalneZoApplication;

public final class StartupListenerCoroutine extends n9.i_2 implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final JalneZoApplication $application;

    public StartupListenerCoroutine(JalneZoApplication jalneZoApplication, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$application = jalneZoApplication;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is not kept; the new instance carries only the application.
        return new StartupListenerCoroutine(this.$application, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs a fresh instance from create, with Unit as the resume value.
        return ((StartupListenerCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.appevents.n.s(obj);
        // The initializer is passed before the listener is added, so the listener is not in the
        // list during this call.
        JalneZoApplication.runAction(new SdkInitializer(this.$application, 1));
        JalneZoApplication jalneZoApplication = this.$application;
        // Each run adds another listener without checking for an existing one, so repeated runs
        // stack callbacks.
        jalneZoApplication.getAdsConsent().listeners.add(new ConsentChoiceListener(jalneZoApplication, 1));
        return kotlin.Unit.INSTANCE;
    }
}
