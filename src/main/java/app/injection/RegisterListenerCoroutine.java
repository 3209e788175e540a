/*
 * Coroutine body that passes the STARTUP_ACTION constant to JalneZoApplication.runAction and then
 * adds a ConsentChoiceListener with index 10 to the application's ads consent listeners. Index 10
 * takes the default branches: a skip passes ConsentUpdateAction(0, 11), and a result passes
 * VungleGdprAction.
 */
package app.injection;

import com.garlano.digital_health_android.JalneZoApplication;

public final class RegisterListenerCoroutine extends n9.i_2 implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final JalneZoApplication $application;

    public RegisterListenerCoroutine(JalneZoApplication jalneZoApplication, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$application = jalneZoApplication;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The scope argument is dropped; only the application is kept for the new instance.
        return new RegisterListenerCoroutine(this.$application, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs a fresh instance from create with Unit as the resume value.
        return ((RegisterListenerCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.appevents.n.s(obj);
        // The action is passed before the listener is added, so the new listener is not in the
        // list while runAction handles it.
        JalneZoApplication.runAction(ConsentUpdateAction.STARTUP_ACTION);
        JalneZoApplication jalneZoApplication = this.$application;
        // Each run adds another listener, and nothing here checks for one already present, so two
        // runs mean duplicate callbacks.
        jalneZoApplication.getAdsConsent().listeners.add(new ConsentChoiceListener(jalneZoApplication, 10));
        return kotlin.Unit.INSTANCE;
    }
}
