package app.injection;

import app.consent.SdkInitializer;

import com.garlano.digital_health_android.JalneZoApplication;

public final class StartupListenerCoroutine extends n9.i_2 implements u9.p_2 {
    public final JalneZoApplication $application;

    public StartupListenerCoroutine(JalneZoApplication jalneZoApplication, l9.f_2 continuation) {
        super(2, continuation);
        this.$application = jalneZoApplication;
    }

    @Override
    public final l9.f_2 create(Object obj, l9.f_2 continuation) {
        return new StartupListenerCoroutine(this.$application, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StartupListenerCoroutine) create((F9.E_2) scope, (l9.f_2) continuation)).invokeSuspend(g9.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        m9.a_2 coroutineSingletons = m9.a_2.COROUTINE_SUSPENDED;
        com.facebook.appevents.n.s(obj);
        // Starts SdkInitializer built with 1, then registers a listener with index 1.
        JalneZoApplication.runAction(new SdkInitializer(this.$application, 1));
        JalneZoApplication jalneZoApplication = this.$application;
        // With index 1, a skip runs ConsentUpdateAction(0, 8) and a result runs DEFAULT_RESULT.
        // Each run adds another listener.
        jalneZoApplication.getAdsConsent().listeners.add(new ConsentChoiceListener(jalneZoApplication, 1));
        return g9.z_2.a;
    }
}
