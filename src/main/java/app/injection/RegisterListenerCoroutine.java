package app.injection;

import com.garlano.digital_health_android.JalneZoApplication;

public final class RegisterListenerCoroutine extends n9.i_2 implements u9.p_2 {
    public final JalneZoApplication $application;

    public RegisterListenerCoroutine(JalneZoApplication jalneZoApplication, l9.f_2 continuation) {
        super(2, continuation);
        this.$application = jalneZoApplication;
    }

    @Override
    public final l9.f_2 create(Object obj, l9.f_2 continuation) {
        return new RegisterListenerCoroutine(this.$application, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RegisterListenerCoroutine) create((F9.E_2) scope, (l9.f_2) continuation)).invokeSuspend(g9.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        m9.a_2 coroutineSingletons = m9.a_2.COROUTINE_SUSPENDED;
        com.facebook.appevents.n.s(obj);
        // Runs the startup action, then registers a listener with index 10, which takes
        // ConsentChoiceListener's default branches.
        JalneZoApplication.runAction(ConsentUpdateAction.STARTUP_ACTION);
        JalneZoApplication jalneZoApplication = this.$application;
        // Each run adds a new listener instance to the list.
        jalneZoApplication.getAdsConsent().listeners.add(new ConsentChoiceListener(jalneZoApplication, 10));
        return g9.z_2.a;
    }
}
